/*
 * Holds the primitives given to a recorded loop and renders them either as a readable label list
 * or as loop script text. In the script, given i becomes "ai=" followed by its primtype, its ID in
 * parentheses and ";ai;".
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

import java.util.Vector;

public class PrimLoopRecord
{
    public Vector loopGivens; // primitives used in loop

    public PrimLoopRecord(Vector loopGivens)
    {
        this.loopGivens = loopGivens;
    }

    // display methods
    public String userFriendlyString()
    {
        String str = "";

        str += DialogManager.getMiscString("RecorderLoopMessage") + " { ";

        // An empty list throws here, because element 0 is read without a check.
        LabeledPrimitive lp = (LabeledPrimitive) loopGivens.elementAt(0);
        str += lp.getLabelString();

        if (loopGivens.size() > 1) {
            for (int i = 1; i < loopGivens.size(); i++) {
                lp = (LabeledPrimitive) loopGivens.elementAt(i);
                str += ", " +  lp.getLabelString();
            } // end for
        }

        return (str + " }\n");
    } // end userFriendlyString()

    public String toString()
    {
        LabeledPrimitive lp;
        StringBuilder sbuf = new StringBuilder();

        sbuf.append("loop:= {");

        lp = (LabeledPrimitive) loopGivens.elementAt(0);
        // Record mode is on only while the type and ID are read, and each primitive is switched
        // back off at once.
        lp.setInRecordMode(true);
        sbuf.append("a0=");
        sbuf.append("").append(lp.primtype())
                .append("(").append(lp.getPrimID()).append(");");
        sbuf.append("a0;");
        lp.setInRecordMode(false);

        if (loopGivens.size() > 1) {
            int size = loopGivens.size();
            // For example, two givens of type T with IDs 3 and 7 give "loop:=
            // {a0=T(3);a0;a1=T(7);a1;}" followed by a newline.
            for (int i = 1; i < size; i++) {
                lp = (LabeledPrimitive) loopGivens.elementAt(i);
                lp.setInRecordMode(true);
                sbuf.append("a").append(i).append("=");
                sbuf.append("").append(lp.primtype())
                    .append("(").append(lp.getPrimID()).append(");");
                sbuf.append("a").append(i).append(";");
                lp.setInRecordMode(false);
            }
        }
        sbuf.append("}\n");
        return sbuf.toString();
    } // end toString()
} // end class
