/*
 * Measures the length of a segment in whichever geometry the segment belongs to, and displays it
 * either as "name = value" or as the bare value. Euclidean distance is divided by the graph unit
 * length; hyperbolic and spherical segments use their own distance functions. evaluate returns an
 * existing length measure for the same segment, found through primCheckFor, or creates one and
 * registers it for undo. construct runs evaluate for each selected primitive and selects the
 * results, and validBasis accepts only a non-empty selection made entirely of segments.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimLength extends PrimMeasure
{
   public static PrimLength classObject = new PrimLength(); //used for static methods
   /**
    * The measured segment, registered by setParents as this measure's only parent.
    */
   public PrimSegment seg;
   static public String name = "length";

// constructors
   public PrimLength() { super(); }

   /**
    * @param gp current geometry panel
	 * @param seg1 segment to measure
    */
   public PrimLength(GeomPanel gp, PrimSegment seg1)
   {
      super(gp);
      seg = seg1;
      defaultNameString = getLocaleStr("LengthMeasName");
      setParents();
   }

   public void setParents()
   {
      setOneParent(seg);
   }

   public String measureString() 
   {
      String str = getLHSString();

      // Recomputes on every call and stores the result in value.val, so the stored value is
      // refreshed whenever the string is built.
      double length = measureVal(seg);
      value.val = new Double(length);
      String lengthStr = userPrecisionForm(length);
      
      if (isNameVisible()) {
          return str + " = " + lengthStr;
      }
      else {
          return lengthStr;
      }

   }

   /**
    * Wraps the segment label, e.g. "(AB)".
    */
   public String getDataString() { return "(" + seg.getLabelString() + ")"; }

   public String getPopupMenuString() {
       return getLocaleStr("PrimLengthSimple");
   }

   /**
    * string for display in text panel
    * @return user friendly string
    */
   public String userFriendlyString()
   {
	   return getLocaleStr("PrimLengthUser") + " " + seg.getLabelString() + "\n";
   }

   public String toBaseString()
   {
      // Written as name, then the segment's type and ID, so evaluate can find the segment again.
      return name + "(" + primtype() + 
         "(" + seg.getPrimID() + "))";
   }

   public String name() { return name; }

   /**
    * get name of class
    * @return name of class
    */
   public static String getClassName()
   {
       return classObject.getClass().getName();
   }

    public Stack getClassExprNames() {  
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;

    }

    public static double measureVal(PrimSegment seg) {
        double length;
        // Euclidean length is in graph units: a segment twice PrimGraph.UNIT_LENGTH long measures
        // 2.0.
        if (seg.isEucl()) {
            Complex z1 = seg.getEnd1();
            Complex z2 = seg.getEnd2();
            length = GeomMath.euclDistance(z1, z2)/PrimGraph.UNIT_LENGTH;
        }

        else if (seg.isHyper()) {
            // Hyperbolic segments must return HyperComplex endpoints for these casts to succeed.
            HyperComplex hz1 = (HyperComplex )seg.getEnd1();
            HyperComplex hz2 = (HyperComplex )seg.getEnd2();
            length = GeomMath.hyperDistance(hz1, hz2);
        }

        else {
            // Any segment that is neither Euclidean nor hyperbolic is treated as spherical.
            Vector3D sp1 = seg.getSphereEnd1();
            Vector3D sp2 = seg.getSphereEnd2();
            length = SphericalMath.distance(sp1, sp2);
        }

       return length;
    }

   /**
    * evaluate measure
    * @param varSeq AST node containing terms to be measured
    * @return result of measurement
    */
   public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException
   {
      GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.stringRep();
        varSeq = (SimpleNode )((SimpleNode )varSeq).eval();
        Vector parents = new Vector();

      // Non-segment arguments return null, which construct skips.
      if (!(varSeq instanceof PrimSegment))
      {
              return null;
      }

      parents.addElement((LabeledPrimitive )varSeq);
      // Reuses a length measure already built on this segment, so the same segment never gets a
      // duplicate measure.
      LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents, getClassName());
        if (existing != null)
        {
            return (PrimLength )existing;
        }

        else {

             PrimLength result = new PrimLength(evalGP, (PrimSegment )varSeq);
             ConstructManager.addUndoPrimitive(result, evalGP);
            return result;
        }
   }

   /**
    * see if selected field is a valid basis for the measure
    * @param prims selected primitives
    * @return true if basis is valid
    */
   public static boolean validBasis(GeomPanel gp, Vector prims)
   {
      boolean ok = false;

      // An empty selection, or any non-segment in it, is rejected.
      if (prims.size() < 1)
      {
         return false;
      }

        for (Enumeration e = prims.elements(); e.hasMoreElements(); )
      {
         LabeledPrimitive prim = (LabeledPrimitive )e.nextElement();
         if (!(prim instanceof PrimSegment))
         {
            return false;
         }
         ok = true;
      }

      return ok;
   }

   /**
    * construct a length measure for each selected segment
    * @param gp current geometry panel 
	 * @param selected vector of selected primitives
    */
   public static void construct(GeomPanel gp, Vector selected)
   {
      Vector prims;
      Enumeration e = selected.elements();
      prims = new Vector();
      // Clears the selection first, so only the new measures end up selected. An evaluation error
      // is reported for that primitive and the loop moves on to the next one.
      gp.clearSelectedPrimitives();
      while(e.hasMoreElements())
      {
          LabeledPrimitive prim = (LabeledPrimitive )e.nextElement();
         prim.setNodeVisitData(gp);
          try {
            PrimLength result = (PrimLength )evaluate(prim);
            if (result != null) {
                gp.addToSelectedPrimitives(result);
            }
          }
         catch(EvalException exc) {
            LabeledPrimitive.handleError(gp, exc);
         }
      }
   }
}
