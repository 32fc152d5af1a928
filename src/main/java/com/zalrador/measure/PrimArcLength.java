/*
 * Builds an arc's length measurement, or reuses one already made for the same arc. construct
 * passes each selected arc to evaluate, which looks for an existing measurement on the canvas and
 * otherwise creates one and records it for undo. measureString recomputes the length through
 * getArcLength, stores it in value and formats it. The formula depends on the geometry: infinite
 * for a gapped three-point arc, chord length for a straight one, a fraction of the circle's
 * circumference in hyperbolic and elliptic geometry, and radians times radius otherwise.
 */
package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.HyperMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArc3Points;
import com.zalrador.primitives.PrimGraph;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

//==================================||
// class PrimArcLength                   ||
//==================================||

/**
 * arc length function
 *
 */

public class PrimArcLength extends PrimMeasure {

 /**
  * Used only by getClassName, so canvas lookups can match measurements of this class by name.
  */
 public static PrimArcLength classObject = new PrimArcLength();
 /**
  * Expression name that getClassExprNames pushes and toBaseString writes.
  */
 public static String name = "arclength";

 public PrimArc arc;

//==========================||
// CONSTRUCTORS-----------
//==========================||

 public PrimArcLength() {}

 public PrimArcLength(GeomPanel gp, PrimArc a) {
  super(gp);
  arc = a;
  defaultNameString = getLocaleStr("ArcLengthMeasName");
  setParents(); // set primitive pointers from object to components
 }


//==========================||
// ACCESS------------
//==========================||


 public void setParents() {
  setOneParent(arc);
 }

//==========================||
//==========================||
// VALUES------------------
//==========================||
//==========================||

 public String measureString() { //compute; return in String form
  double length;
  String RHS;
  String str = getLHSString();
  // The gap case is checked here as well as in getArcLength so the display shows localized
  // "infinite" text instead of a formatted infinity.
  if ((arc instanceof PrimArc3Points) && // tests for case of infinite arc
      (((PrimArc3Points)arc).hasGap())) {
    length = Double.POSITIVE_INFINITY;
    value.val = new Double(length);
    RHS = getLocaleStr("ArcLengthMeasInfinite");
  } else {
    length = getArcLength(arc);
    // Only Euclidean lengths are scaled to graph units. For example, a raw length of 100 with a
    // UNIT_LENGTH of 50 gives 2; other geometries keep the raw value.
    if (isEucl()) length = length / PrimGraph.UNIT_LENGTH;
    value.val = new Double(length);
    RHS = userPrecisionForm(length);
  }
  // The "name =" prefix appears only when the name is visible; value.val is set in both branches
  // either way.
  if (isNameVisible()) return str + " = " + RHS;
  else return RHS;
 }

 public String getDataString() {
  return "(" +  arc.getLabelString() + ")";
 }

 public String getPopupMenuString() {
  return getLocaleStr("PrimArcLengthSimple");
 }


 public String userFriendlyString() {
  return (getLocaleStr("PrimArcLengthUser") + " " +
          arc.getLabelString() + "\n");
 }

 public String toBaseString() {
  return name + "(" + primtype() + "(" + arc.getPrimID() + "))";
 }

 public String name() {return name;};

 public static String getClassName() {
  return classObject.getClass().getName();
 }

 public Stack getClassExprNames() { // names referring to objects of this class
  Stack names = super.getClassExprNames();
  names.push(name);
  return names;
 }

//===========================||
//===========================||
// CONSTRUCTORS------------------
//===========================||
//===========================||

 public static double getArcLength(PrimArc arc) {
  double length,deltaAngle;

  // A point arc gives 0 before any gap or line test runs.
  if (arc.isPoint()) return 0.0;
  if ((arc instanceof PrimArc3Points) && // tests for case of infinite arc
      (((PrimArc3Points)arc).hasGap())) length = Double.POSITIVE_INFINITY;
  else if ((arc instanceof PrimArc3Points) && // tests for case of straight-line arc
      (((PrimArc3Points)arc).isLine()))
   length = GeomMath.euclDistance(((PrimArc3Points)arc).getPt1(),
                                  ((PrimArc3Points)arc).getPt3());
  else {
    // deltaAngle is in degrees, hence the /360 fractions below. In the Euclidean case, 90 degrees
    // at radius 2 gives 0.017453 * 90 * 2 ≈ 3.1416. The elliptic case uses getMeasureRadius, while
    // the others use getRadius.
    deltaAngle = GeomMath.getDeltaAngle(arc.getStartAngle(),arc.getEndAngle());
    if (arc.isHyper()) length = (deltaAngle/360.0) *
         HyperMath.getHyperCircleCircumf(arc.getRadius());
    else if (arc.isEllip())
	  length = (deltaAngle/360.0) * GeomMath.getEllipCircleCircumf(arc.getMeasureRadius());
    else length = (0.017453292519943295) * deltaAngle * arc.getRadius();
  }
  return length;
 }


 public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
  Vector parents = new Vector();
  LabeledPrimitive newPrim;

  GeomPanel evalGP = getGPfromNodeData(varSeq); // get panel ref embedded in node
  varSeq.stringRep();
  SimpleNode varValue = varSeq.eval();

  if (! (varValue instanceof PrimArc)) return null;
  parents.addElement((LabeledPrimitive)varValue);

  // Returning the match means a second request for the same arc yields the same measurement, not a
  // duplicate.
  LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents,getClassName());
  if (existing != null) return (PrimArcLength)existing;
  newPrim = new PrimArcLength(evalGP,(PrimArc)varValue);

  // Only newly created measurements go on the undo list; reused ones return earlier.
  ConstructManager.addUndoPrimitive(newPrim,evalGP);
  return newPrim;
 }

//============================||
// VALIDITY CHECKER          ||
//============================||

/**
 * check if basis for construction of arc length is valid
 *
 * @param gp GeomPanel   screen where basis elements are located
 * @param prims  Vector   basis elements
 * @return boolean    T if elements valid; F if not
 */
 public static boolean validBasis(GeomPanel gp, Vector prims) {
  boolean ok = false;
  // An empty basis is invalid, and a single non-arc element makes the whole basis invalid.
  if (prims.size() < 1) return false;
  Enumeration e = prims.elements();
  while (e.hasMoreElements()) {
   LabeledPrimitive p1 = (LabeledPrimitive)(e.nextElement());
   if (p1 instanceof PrimArc) ok = true;
   else return false;
  }
  return ok;
 }

//============================||
// CONSTRUCTOR               ||
//============================||

/**
 * construct arc length from basis elements
 *
 * @param gp GeomPanel
 * @param selected  Vector basis elements
 */
 public static void construct(GeomPanel gp, Vector selected) {
  Enumeration e = selected.elements();
  Vector parents = new Vector();
  // Clearing first means the selection ends up holding only the measurements made or reused in
  // this loop.
  gp.clearSelectedPrimitives();
  LabeledPrimitive p;
  while (e.hasMoreElements()) { // one measurement per selected arc
   p = (LabeledPrimitive)(e.nextElement());
   // The arc itself serves as the expression node, so the panel is attached to it for
   // getGPfromNodeData in evaluate.
   p.setNodeVisitData(gp);
   try {
    LabeledPrimitive result =
       (PrimArcLength)(PrimArcLength.evaluate(p));
    if (result != null) gp.addToSelectedPrimitives(result);
   } catch (EvalException exc) {
    // An error is reported for this arc only, and the loop goes on with the remaining arcs.
    LabeledPrimitive.handleError(gp,exc);
   }
  }
 }
}
