package com.zalrador.measure;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.EllipGraphics;
import com.zalrador.primitives.GeomMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimHelper;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SphericalMath;
import com.zalrador.primitives.Vector3D;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

//=================================||
// class PrimAngle                 ||
//=================================||

/**
 * primitive angle measurement at vertex p2, from endpoint p1 to
 * endpoint p3, in degrees
 *
 */

public class PrimAngle extends PrimMeasure {

 public static PrimAngle classObject = new PrimAngle();
 public static String name = "angle";

 public PrimPoint p1;
 public PrimPoint p2;
 public PrimPoint p3;

 // if some measurement point is outside Ellip working disk and the
 // measurement uses screen based angle coordinates, a switch is
 // made to determine the actual angle (which is the reflection
 // of the angle on the screen in ellip)

 public boolean switchEllipP1 = false; // T if P1 meas point reflected
 public boolean switchEllipP2 = false; // T if P2 meas point reflected
 public boolean switchEllipP3 = false; // T if P3 meas point reflected

//==========================||
// CONSTRUCTORS-----------
//==========================||

 public PrimAngle() {}

 /**
  * Switch flags are set from the current point positions only for an elliptic panel built
  * interactively. During a file read they stay false, and saved settings arrive through the
  * seven-argument constructor instead.
  */
 public PrimAngle(GeomPanel gp, PrimPoint p1, PrimPoint p2,PrimPoint p3) {
  super(gp);
  this.p1 = p1;
  this.p2 = p2;
  this.p3 = p3;
  defaultNameString = getLocaleStr("AngleMeasScreenName");
  setParents(); // set primitive pointers from object to components
  if (gp.isEllip()) {
   if (! ConstructManager.readingGeomInfoFromFile()) {
    if (EllipGraphics.pointOutsideWorld(p1)) switchEllipP1 = true;
    if (EllipGraphics.pointOutsideWorld(p2)) switchEllipP2 = true;
    if (EllipGraphics.pointOutsideWorld(p3)) switchEllipP3 = true;
   }
  }
 }

 /**
  * Takes the switch flags as given, as parsed from the fourth argument of evaluate, without
  * checking point positions.
  */
 public PrimAngle(GeomPanel gp, PrimPoint p1, PrimPoint p2, PrimPoint p3,
           boolean sw1, boolean sw2, boolean sw3) {
  super(gp);
  this.p1 = p1;
  this.p2 = p2;
  this.p3 = p3;
  defaultNameString = getLocaleStr("AngleMeasScreenName");
  setParents(); // set primitive pointers from object to components
  this.switchEllipP1 = sw1;
  this.switchEllipP2 = sw2;
  this.switchEllipP3 = sw3;
 }


//==========================||
// ACCESS------------
//==========================||


 public void setParents() {
  setOneParent(p1);
  setOneParent(p2);
  setOneParent(p3);
 }

//==========================||
//==========================||
// VALUES------------------
//==========================||
//==========================||

 public double workingValue() { // convert degrees to radians
  // The constant is pi/180, so a stored 90 degrees gives about 1.5708 radians.
  return (0.017453292519943295) * value.val;
 }

 /**
  * As a side effect this stores the angle in degrees into value.val. GetValue calls it before
  * reading the value.
  */
 public String measureString() { //compute; return in String form
  String str = getLHSString();
  String angleStr = new String("");
  double angle;
  Vector3D v1,v2,v3;

  if (isEllip()) {
   v1 = p1.getEllipVector3DSetBySwitch(switchEllipP1); // get proper Vector3D for P1
   v2 = p2.getEllipVector3DSetBySwitch(switchEllipP2); // get proper Vector3D for P2
   v3 = p3.getEllipVector3DSetBySwitch(switchEllipP3); // get proper Vector3D for P3
   // The elliptic angle is 360 minus the spherical angle, so a spherical result of 60 is stored as
   // 300.
   angle = ((double)360.0) - SphericalMath.getDegreeAngle(v1,v2,v3);
  } else {
   angle = GeomMath.getAngle(p1,p2,p3);
  }
  angleStr += userPrecisionForm(angle);
  value.val = new Double(angle);
  if (isNameVisible()) return str + " = "  +
   angleStr + " " + getLocaleStr("AngleMeasDegrees");
  else return angleStr + " " + getLocaleStr("AngleMeasDegrees");
 }

 public String getDataString() {
  String str = "";
  return "(" +  p1.getLabelString() + "," +
   p2.getLabelString() + "," +   p3.getLabelString() + ")";
 }

 public String getPopupMenuString() {
  return getLocaleStr("PrimAngleSimple");
 }


 public String userFriendlyString() {
  return (getLocaleStr("PrimAngleUser1") + " " +
          p2.getLabelString() + ", " +
          getLocaleStr("PrimAngleUser2") + " " +
          p1.getLabelString() + " " +
          getLocaleStr("PrimAngleTo") + " " +
          p3.getLabelString() + "\n");
 }

 /**
  * Elliptic panels append a list of the three switch flags as a fourth argument. This lets
  * evaluate restore the reflected points when the construction is read back. Other panels write
  * only the three points.
  */
 public String toBaseString() {
  String str = name + "(" + primtype() + "(" + p1.getPrimID() + ") " + "," +
          primtype() + "(" + p2.getPrimID() + ") " + "," +
          primtype() + "(" + p3.getPrimID() + ")";
  if (isEllip()) {
    Vector vals = new Vector();
    vals.addElement(switchEllipP1);
    vals.addElement(switchEllipP2);
    vals.addElement(switchEllipP3);
    str += "," + PrimHelper.stringValueOfBoolVector(vals);
  }
  str += ")";
  return str;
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

  if (! (varValue instanceof ASTExprSeqNode)) throw new EvalException (getLocaleErrorStr("NumArgs") + " angle");
  if ((varValue.jjtGetNumChildren() != 3) &&
      (varValue.jjtGetNumChildren() != 4)) throw new EvalException (getLocaleErrorStr("NumArgs") + " angle");

  SimpleNode end1 = ((SimpleNode)(varValue.jjtGetChild(0))).eval();
  SimpleNode vertex = ((SimpleNode)(varValue.jjtGetChild(1))).eval();
  SimpleNode end2 = ((SimpleNode)(varValue.jjtGetChild(2))).eval();

  if ((end1 instanceof PrimPoint) &&
      (vertex instanceof PrimPoint) &&
      (end2 instanceof PrimPoint)) {
   parents.addElement(end1);
   parents.addElement(vertex);
   parents.addElement(end2);
   if (varValue.jjtGetNumChildren() == 3) {
	  // Reuse an existing angle on these parents rather than adding a second measurement.
	  LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents,getClassName(),true);
	 if (existing != null) return (PrimAngle)existing;
     newPrim = new PrimAngle(evalGP,(PrimPoint)end1,(PrimPoint)vertex,(PrimPoint)end2);
   } else if (varValue.jjtGetNumChildren() == 4) { // fourth argument: list of switch settings
    SimpleNode list = ((SimpleNode)(varValue.jjtGetChild(3))).eval();
	// A malformed switch list returns null rather than throwing.
	if (! (list instanceof ASTListNode)) return null;
	if (list.jjtGetNumChildren() != 3) return null;
	SimpleNode op1 = ((SimpleNode)(list.jjtGetChild(0))).eval();
	SimpleNode op2 = ((SimpleNode)(list.jjtGetChild(1))).eval();
	SimpleNode op3 = ((SimpleNode)(list.jjtGetChild(2))).eval();
	if ((! (op1 instanceof ASTBoolConstNode)) ||
	    (! (op2 instanceof ASTBoolConstNode)) ||
        (! (op3 instanceof ASTBoolConstNode))) return null;
    boolean sw1 = ((ASTBoolConstNode)op1).val;
 	boolean sw2 = ((ASTBoolConstNode)op2).val;
    boolean sw3 = ((ASTBoolConstNode)op3).val;
 	LabeledPrimitive existing = evalGP.canvas.primCheckFor(parents,getClassName(),true);
 	// An existing angle is reused only if its switch flags also match. Otherwise a new angle is
 	// created on the same three points.
 	if ((existing != null) && (((PrimAngle)existing).switchEllipP1 == sw1) && (((PrimAngle)existing).switchEllipP2 == sw2) &&
 	    (((PrimAngle)existing).switchEllipP3 == sw3)) return existing;
    newPrim = new PrimAngle(evalGP,(PrimPoint)end1,(PrimPoint)vertex,(PrimPoint)end2,sw1,sw2,sw3);
   } else return null;
   // Only newly created angles reach the undo record, because reused ones have already returned.
   ConstructManager.addUndoPrimitive(newPrim,evalGP);
  } else {
   return null;
  }
  return newPrim;
 }

//============================||
// VALIDITY CHECKER          ||
//============================||

/**
 * check if basis for construction of angle measurement is valid
 *
 * @param gp GeomPanel   screen where basis elements are located
 * @param prims  Vector   basis elements
 * @return boolean    T if elements valid; F if not
 */
 public static boolean validBasis(GeomPanel gp, Vector prims) {
  boolean ok = false;
  if (prims.size() != 3) return false;
  Enumeration e = prims.elements();
  LabeledPrimitive p1 = (LabeledPrimitive)(e.nextElement());
  LabeledPrimitive p2 = (LabeledPrimitive)(e.nextElement());
  LabeledPrimitive p3 = (LabeledPrimitive)(e.nextElement());
  return ((p1 instanceof PrimPoint) && (p2 instanceof PrimPoint) &&
          (p3 instanceof PrimPoint));
 }

//============================||
// CONSTRUCTOR               ||
//============================||

/**
 * construct angle measurement on screen from basis elements
 *
 * @param gp GeomPanel
 * @param selected  Vector basis elements
 */
 public static void construct(GeomPanel gp, Vector selected) {
  Vector parents = new Vector();

  Enumeration e = selected.elements();
  LabeledPrimitive p = (LabeledPrimitive)(e.nextElement());
  LabeledPrimitive l = (LabeledPrimitive)(e.nextElement());
  LabeledPrimitive r = (LabeledPrimitive)(e.nextElement());
  parents.addElement(p);
  parents.addElement(l);
  parents.addElement(r);
  ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
  varSeq.setNodeVisitData(gp);
  try {
   LabeledPrimitive result =
      (PrimAngle)(PrimAngle.evaluate(varSeq));
   if (result != null) gp.addToSelectedPrimitives(result);
  } catch (EvalException exc) {
   LabeledPrimitive.handleError(gp,exc);
  }
 }
}
