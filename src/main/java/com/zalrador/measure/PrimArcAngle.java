package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

//==================================||
// class PrimArcAngle                   ||
//==================================||

/**
 * angle subtended by an arc
 *
 */

public class PrimArcAngle extends PrimMeasure {

 public static PrimArcAngle classObject = new PrimArcAngle();
 public static String name = "arcangle";

 public PrimArc arc;

//==========================||
// CONSTRUCTORS-----------
//==========================||

 public PrimArcAngle() {}

 public PrimArcAngle(GeomPanel gp, PrimArc a) {
  super(gp);
  arc = a;
  defaultNameString = getLocaleStr("ArcAngleMeasName");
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

 public double workingValue() { // convert degrees to radians
  // The constant is pi/180, converting the stored degrees to radians.
  return (0.017453292519943295) * value.val;
 }

 public String measureString() { //compute; return in String form
  double deltaAngle;
  String str = getLHSString();
  // A degenerate arc, either a point or a line, measures 0 degrees instead of being computed from
  // its start and end angles.
  if (arc.isPoint()) deltaAngle = 0.0;
  else if (arc.isLine()) deltaAngle = 0.0;
  else deltaAngle = GeomMath.getDeltaAngle(arc.getStartAngle(),arc.getEndAngle());
  value.val = new Double(deltaAngle);
  if (isNameVisible()) return str + " = " + userPrecisionForm(deltaAngle) + getLocaleStr("ArcAngleMeasDegrees");
  else return userPrecisionForm(deltaAngle) + getLocaleStr("ArcAngleMeasDegrees");
 }

 public String getDataString() {
  return "(" +  arc.getLabelString() + ")";
 }

 public String getPopupMenuString() {
  return getLocaleStr("PrimArcAngleSimple");
 }


 public String userFriendlyString() {
  return (getLocaleStr("PrimArcAngleUser") + " " +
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

 public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
  Vector parents = new Vector();
  LabeledPrimitive newPrim;

  GeomPanel evalGP = getGPfromNodeData(varSeq); // get geompanel ref embedded in node
  varSeq.stringRep();
  SimpleNode varValue = varSeq.eval();

  // Any argument that is not an arc returns null rather than throwing.
  if (! (varValue instanceof PrimArc)) return null;
  parents.addElement((LabeledPrimitive)varValue);

  // Returns an existing measurement on the same arc, which adds nothing to the undo record.
  LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents,getClassName());
  if (existing != null) return (PrimArcAngle)existing;
  newPrim = new PrimArcAngle(evalGP,(PrimArc)varValue);

  ConstructManager.addUndoPrimitive(newPrim,evalGP);
  return newPrim;
 }

//============================||
// VALIDITY CHECKER          ||
//============================||

/**
 * check if basis for construction of arc angle is valid
 *
 * @param gp GeomPanel   screen where basis elements are located
 * @param prims  Vector   basis elements
 * @return boolean    T if elements valid; F if not
 */
 public static boolean validBasis(GeomPanel gp, Vector prims) {
  // Needs at least one element, and every element must be an arc. A single non-arc rejects the
  // whole selection.
  boolean ok = false;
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
 * construct arc angle on screen from basis elements
 *
 * @param gp GeomPanel
 * @param selected  Vector basis elements
 */
 public static void construct(GeomPanel gp, Vector selected) {
  Enumeration e = selected.elements();
  Vector parents = new Vector();
  gp.clearSelectedPrimitives();
  LabeledPrimitive p;
  while (e.hasMoreElements()) { // one measurement per selected arc
   p = (LabeledPrimitive)(e.nextElement());
   p.setNodeVisitData(gp);
   try {
    LabeledPrimitive result =
       (PrimArcAngle)(PrimArcAngle.evaluate(p));
    if (result != null) gp.addToSelectedPrimitives(result);
   } catch (EvalException exc) {
    LabeledPrimitive.handleError(gp,exc);
   }
  }
 }
}
