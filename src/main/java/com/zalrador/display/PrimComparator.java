/*
 * Orders primitives by comparing their hashCode values in ascending order.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

import java.util.Comparator;

class PrimComparator implements Comparator
{
    public int compare (Object a, Object b)
    {
        LabeledPrimitive lpA = (LabeledPrimitive) a;
        LabeledPrimitive lpB = (LabeledPrimitive) b;

        Integer int1 = lpA.hashCode();
        Integer int2 = lpB.hashCode();

        // Integer.compareTo avoids the overflow that subtracting two hash codes could cause.
        return int1.compareTo(int2);
    }
}
