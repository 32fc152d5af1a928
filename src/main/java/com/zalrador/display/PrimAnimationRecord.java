/*
 * Records one animation run over a set of primitives. Each element of beforeAfterParams is a
 * Vector whose first item is a ParamSet naming the primitive. userFriendlyString lists the labels
 * of all the primitives. toString writes script text only for parameter sets whose primitive is
 * still on the canvas.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.ParamSet;

import java.util.Stack;
import java.util.Vector;

public class PrimAnimationRecord extends LabeledPrimitive
{
    /**
     * This instance is used only to get the class name in getClassName.
     */
    public static PrimAnimationRecord classObject = new PrimAnimationRecord();
    public static String name = "primanimationrecord";
    public Vector beforeAfterParams;


    // constructors
    public PrimAnimationRecord()
    {
    }

    public PrimAnimationRecord(GeomPanel gp, Vector bfParams)
    {
        super(gp);
        // Vector.clone copies the outer vector only, so the inner parameter sets stay shared with
        // the caller.
        beforeAfterParams = (Vector) bfParams.clone();
    }


    // display methods
    public String userFriendlyString()
    {
        String str = "";

        str += DialogManager.getMiscString("AnimateObjects") + ": { ";

        // An empty record throws here, because element 0 is read before any size check.
        LabeledPrimitive lp = getLPfromParamsAtIndex(0);
        str += lp.getLabelString();

        if (beforeAfterParams.size() > 1) {
            for (int i = 1; i < beforeAfterParams.size(); i++) {
                lp = getLPfromParamsAtIndex(i);
                str += ", " +  lp.getLabelString();
            } // end for
        }

        return (str + " }\n");
    } // end userFriendlyString()

    public String toString()
    {
        String str = "";

        Vector validParamSet = new Vector();
        for (int i = 0; i < beforeAfterParams.size(); i++) {
            LabeledPrimitive lp = getLPfromParamsAtIndex(i);
            if (gp.canvas.hasPrim(lp))
                validParamSet.addElement(beforeAfterParams.elementAt(i));
        }

        // If none of the primitives is left on the canvas, the record writes nothing.
        if (validParamSet.isEmpty())
            return str;

        str = "animationrun([";

        for (int j = 0; j < validParamSet.size(); j++) {
            str += getStringForParamSet((Vector) validParamSet.elementAt(j));
            // Every set but the last ends with "]," and the last one closes with "]".
            if (j < (validParamSet.size() - 1)) str += "],";
            else str += "]";
        }

        return str;
    }

    public LabeledPrimitive getLPfromParamsAtIndex(int i)
    {
        Vector beforeAfterParamSet = (Vector)beforeAfterParams.elementAt(i);
        ParamSet beforePset = (ParamSet)beforeAfterParamSet.elementAt(0);
        return beforePset.lp;
    }

    public String getStringForParamSet(Vector paramSet)
    {
        return "";
    }


    // class methods
    public static String getClassName()
    {
        return classObject.getClass().getName();
    }

  // base class prim methods
  public Stack getClassExprNames()
  {
        // Adds this class's expression name on top of the names the superclass gives.
        Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }
}
