/*
 * An event that carries the newly created primitive, with the object that fired it as its source.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

import java.util.EventObject;

public class PrimCreateEvent extends EventObject
{
    LabeledPrimitive lp;

    public PrimCreateEvent (Object source, LabeledPrimitive lp)
    {
        super(source);
        this.lp = lp;
    }

    public LabeledPrimitive getLP () { return lp; }
}
