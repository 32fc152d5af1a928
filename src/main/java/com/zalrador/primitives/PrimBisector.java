package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTBoolConstNode;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.EllipReflect;
import com.zalrador.transform.HyperReflect;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.Reflect;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Class to represent an angle bisector,
 * the ray that has the same angle to
 * two intersecting rays.
 *
 */
public class PrimBisector extends PrimRay {

    public static PrimBisector classObject = new PrimBisector();
    public static String name = "bisector";
    /**
     * Registers the name when the class loads, so command parsing recognizes it.
     */
    public static int addName = PrimRay.addNameToTypeStack(PrimBisector.name);

    public PrimPoint end1;
    public PrimPoint vertex;
    public PrimPoint end2;

    // Possible "final" coordinates that surrounding objects use that require
    // information when in elliptic geometry to make good sense.
    public boolean switchEllipEnd1 = false;
    public boolean switchEllipVertex = false;
    public boolean switchEllipEnd2 = false;
    private boolean firstTime = true;



    /**
     * no-arg constructor
     */
    public PrimBisector() {
	super();
    }


    /**
     * Constructor
     */
    public PrimBisector(GeomPanel gp, PrimPoint end1, PrimPoint vertex, PrimPoint end2) {
	super(gp, vertex, null, false);
	this.end1 = end1;
        this.end2 = end2;
	this.vertex = vertex;
	// p2 is derived in update() from the three points, so it is made inactive and cannot be picked
	// or dragged by itself.
	p2.setInactive();
	setParents();

 	// check whether the defining points lie outside the world and set the switch flags if so:
 	if (gp.isEllip() && !ConstructManager.readingGeomInfoFromFile()) {
 	    if (EllipGraphics.pointOutsideWorld(this.end1)) {
 		switchEllipEnd1 = true;
 	    }
 	    if (EllipGraphics.pointOutsideWorld(this.vertex)) {
 		switchEllipVertex = true;
 	    }
 	    if (EllipGraphics.pointOutsideWorld(this.end2)) {
 		switchEllipEnd2 = true;
 	    }
 	}
    }
    // Use if already created and set switchEllip... variables
    public PrimBisector(GeomPanel gp, PrimPoint end1, PrimPoint vertex, PrimPoint end2,
 			 boolean sw1, boolean sw2, boolean sw3) {
	super(gp, vertex, null, false);
	this.end1 = end1;
        this.end2 = end2;
	this.vertex = vertex;
	p2.setInactive();
	setParents();
	this.switchEllipEnd1 = sw1;
	this.switchEllipVertex = sw2;
	this.switchEllipEnd2 = sw3;
    }



    /**
     * Set this primitive's parents to point to it
     */
    public void setParents() {
      setOneParent(end1);
      setOneParent(vertex);
      setOneParent(end2);
    }


    /**
     * Apply the transformation. Needs to update the parents for the
     * bisector to transform correctly.
     */
    public void transform(Transform t) {
	// A bisector can be reached through several parents or a group, so this guard makes it
	// transform only once per pass.
	if (isTransformed()) return;
	// The parents move first because update() computes p2 from their new positions. Points already
	// moved are skipped so they do not move twice.
	if (!end1.isTransformed()) {
	    end1.transform(t);
	}
	if (!vertex.isTransformed()) {
	    vertex.transform(t);
	}
	if (! end2.isTransformed()) {
	  end2.transform(t);
	}

      // special case for Reflect, HyperReflect and EllipReflect.
      // since their reflections swap end1 and end2, we have
      // to reswap them!
      if (t instanceof Reflect ||
	  t instanceof HyperReflect ||
	  t instanceof EllipReflect) {
	// update() always rotates starting from end1, so the order of end1 and end2 decides which side
	// of the vertex the ray lands on. After a reflection the points are exchanged back so the same
	// angle is bisected.
	PrimPoint temp = end2;
	end2 = end1;
	end1 = temp;
      }

      // p2 is recomputed before the flag is set and attached objects follow, so those objects see
      // the final position.
      update();
      setTransformed(true);
      transformAttached(t);
      if (group != null) {
	group.transform(t);
      }
    }


    /**
     * startAnimation() - prepare the primitive for dragging
     * NOTE: has to recurse back to the parents here.
     */
    public void startAnimation() {
	// Dragging the bisector has to drag its defining points, since its position is computed from
	// them.
	super.startAnimation();
	end1.startAnimation();
	vertex.startAnimation();
        end2.startAnimation();
    }

    /** endAnimation() - drag is complete, reset the flags */
    public void endAnimation() {
	super.endAnimation();
	end1.endAnimation();
	vertex.endAnimation();
        end2.endAnimation();
    }

    /**
     * Return a vector of the parents used by this object in animation.
     */
    public Vector getAnimParents() {
	// The order end1, vertex, end2 matches the constructor arguments.
	Vector v = new Vector();
	v.add(end1);
	v.add(vertex);
	v.add(end2);
	return v;
    }

    /** Update:
	used when vertex moved during animation.
        */
    public void update() {
        double angle;

	if (isHyper()) {
            // getAngle is in degrees and is converted to radians. A 90 degree angle gives pi/2,
            // and p2 is end1 rotated about the vertex by pi/4.
            angle = GeomMath.getAngle(end1, vertex, end2) * Math.PI / 180;
	    p2.setFromPoint(end1);
            Transform rot = new HyperRotate(vertex, (angle/2));
            rot.apply(p2);
        }
	else if (isEllip()) {
	    // find position from endpoints, using switched coordinates for end1, vertex, end2
	    Vector3D vc = vertex.getEllipVector3DSetBySwitch(switchEllipVertex);
	    Vector3D v1 = end1.getEllipVector3DSetBySwitch(switchEllipEnd1);
	    Vector3D v2 = end2.getEllipVector3DSetBySwitch(switchEllipEnd2);

	    angle = SphericalMath.getRadianAngle(v1, vc, v2);
	    Vector3D bisect = SphericalMath.rotatePointAboutAxisByAngle(v1, vc, angle/2);
	    p2.setFromVector3D(bisect);
        }
	else {
            angle = GeomMath.getAngle(end1, vertex, end2) * Math.PI / 180;
	    p2.setFromPoint(end1);
            Transform rot = new Rotate(vertex, (angle/2));
            rot.apply(p2);
        }

        super.update();
    }


    /** transformClone:
     	Clone under a transform, keeping the second point inactive.
     */
    public LabeledPrimitive transformClone(PrimTransform transf) {
	LabeledPrimitive p = super.transformClone(transf);
	p.setNonLabelAttributesFrom(this);
	((PrimGenericLinear)p).p2.setInactive();
	return p;
    }

    /** For ver10 files in which transform arrows aren't preserved
     */
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
	LabeledPrimitive p = super.transformCloneVer10(transf);
	p.setNonLabelAttributesFrom(this);
	((PrimGenericLinear)p).p2.setInactive();
	return p;
    }


    /** copyClone:
	Make a clone when selection involves copying.
     */
    public LabeledPrimitive copyClone() {
	LabeledPrimitive b;

	// Only when all three defining points are copied is the copy rebuilt as a bisector of the
	// copies. Otherwise the inherited ray copy is used.
	if (gp.selection_vector.contains(end1) &&
	    gp.selection_vector.contains(end2) &&
	    gp.selection_vector.contains(vertex)) {
	    PrimPoint newend1 = (PrimPoint) getClonePrimFor(end1);
	    PrimPoint newend2 = (PrimPoint) getClonePrimFor(end2);
	    PrimPoint newvertex = (PrimPoint) getClonePrimFor(vertex);
	    b = new PrimBisector(gp, newend1, newvertex, newend2);
	}
	else {
	    b = super.copyClone();
	}

	b.setNonLabelAttributesFrom(this);

	return b;
    }


    /**
     * user friendly string for error messages
     */
    public String userFriendlyString() {
	String str = "";
	str += getLocaleStr("PrimBisectUser1") + " " + vertex.getLabelString() + ", ";
	str += getLocaleStr("PrimBisectUser2") + " " + end1.getLabelString() + " ";
	str += getLocaleStr("PrimBisectUser3") + " " + end2.getLabelString() + "\n";

	return str;
    }


    /**
     * return a base string for the bisector
     */
    public String toBaseString() {
      String str;

      str = name + "(";
      str += primtype() + "(";
      str += end1.getPrimID() + ") ,";
      str += primtype() + "(";
      str += vertex.getPrimID() + ") ,";
      str += primtype() + "(";
      str += end2.getPrimID() + ")";
      // The flag list is written only in elliptic geometry. It matches the optional fourth
      // argument that evaluate() accepts.
      if (isEllip()) {
	Vector vals = new Vector();
	vals.addElement(switchEllipEnd1);
	vals.addElement(switchEllipVertex);
	vals.addElement(switchEllipEnd2);
	str += "," + PrimHelper.stringValueOfBoolVector(vals);
      }
      str += ")";

      return str;
    }


    /**
     * Return the name for this kind of primitive
     */
    public String name() {
	return name;
    }

    /**
     * Return the class name for the ASTExprSeqNode.
     */
    public static String getClassName() {
	return classObject.getClass().getName();
    }


    /**
     * getClassExprNames : return a string vector of the names associated with
     * this class and its super classes, for command parsing.
     */
    public Stack getClassExprNames() {
	// get the vector of strings from the super class
	Stack names = super.getClassExprNames();
	names.push(name);
	return names;
    }


    /**
     * evaluate:
     * create a primitive from the parse node
     *  if the primitive already exists, return that instead.
     *  Return null if the primitive can't be created.
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
	// Get the GeomPanel from the ASTExprSeqNode
	GeomPanel evalGP = getGPfromNodeData(varSeq);
	varSeq.stringRep();
	SimpleNode varValue = varSeq.eval();
	PrimBisector result = null;
	Vector parents = new Vector();

	if (!(varValue instanceof ASTExprSeqNode)) {
	    throw new EvalException(getLocaleErrorStr("NumArgs") + " bisector");
	}

	// Three arguments are the defining points. A fourth argument is the list of three elliptic
	// switch flags.
	if (varValue.jjtGetNumChildren() != 3 && varValue.jjtGetNumChildren() != 4) {
	    throw new EvalException(getLocaleErrorStr("NumArgs") + " bisector");
	}

	SimpleNode end1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
	SimpleNode vertex = ((SimpleNode) varValue.jjtGetChild(1)).eval();
	SimpleNode end2 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
	// Arguments that are not points give null rather than an error.
	if (!(end1 instanceof PrimPoint) ||
            !(vertex instanceof PrimPoint) ||
	    !(end2 instanceof PrimPoint)) {
	    return null;
	}
	parents.addElement(end1);
	parents.addElement(vertex);
        parents.addElement(end2);

	if (varValue.jjtGetNumChildren() == 3) {
	    // An existing bisector on the same parents is returned instead of a duplicate.
	    LabeledPrimitive match = evalGP.canvas.primCheckFor(parents, getClassName(), true);
	    if (match != null) {
		return match;
	    } else {
		result = new PrimBisector(evalGP, (PrimPoint)end1, (PrimPoint)vertex, (PrimPoint)end2);
	    }
	}
	// handle optional switch boolean set
	else if (varValue.jjtGetNumChildren() == 4) {
	    SimpleNode list = ((SimpleNode) varValue.jjtGetChild(3)).eval();
	    if (list instanceof ASTListNode) {
		if (list.jjtGetNumChildren() != 3) {
		    return null;
		}
		SimpleNode op1 = ((SimpleNode) list.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) list.jjtGetChild(1)).eval();
		SimpleNode op3 = ((SimpleNode) list.jjtGetChild(2)).eval();
		if (!(op1 instanceof ASTBoolConstNode) ||
		    !(op2 instanceof ASTBoolConstNode) ||
		    !(op3 instanceof ASTBoolConstNode)) {
		    return null;
		}
		boolean sw1 = ((ASTBoolConstNode) op1).val;
		boolean sw2 = ((ASTBoolConstNode) op2).val;
		boolean sw3 = ((ASTBoolConstNode) op3).val;
		LabeledPrimitive match = evalGP.canvas.primCheckFor(parents, getClassName(), true);
		// A match is reused only when its flags equal the given ones. Otherwise a second bisector
		// on the same points is created.
		if (match != null && ((PrimBisector)match).switchEllipEnd1 == sw1 &&
		    ((PrimBisector)match).switchEllipVertex == sw2 &&
		    ((PrimBisector)match).switchEllipEnd2 == sw3) {
		    return match;
		} else {
		    result = new PrimBisector(evalGP, (PrimPoint)end1, (PrimPoint)vertex, (PrimPoint)end2,
					      sw1, sw2, sw3);
		}
	    }
	    else return null;
	}
	else return null;


	// Only newly created bisectors go on the undo stack. A returned match was already recorded.
	if (result != null) {
	    // Undo: add the primitive variable to the undo stack
	    ConstructManager.addUndoPrimitive(result, evalGP);
	}
	return result;
    }


    /**
     * validBasis: if the vector given contains valid figures,
     * return true, else return false.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
	boolean ok = false;

	// Exactly three points are required. Their order, end1 then vertex then end2, is the order
	// construct() passes on.
	if (prims.size() != 3) {
	    return false;
	}

	Enumeration e = prims.elements();
	LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
	if (!(p1 instanceof PrimPoint)) {
	    return false;
	}
	LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();
	if (!(p2 instanceof PrimPoint)) {
	    return false;
	}
	LabeledPrimitive p3 = (LabeledPrimitive)e.nextElement();
	return (p3 instanceof PrimPoint);
    }


    /**
     * construct:
     * create a primitive from the selection vector;
     * Construct needs add the primitive to the canvas.
     * Also, construct needs to add the new primitive to the selectedPrims.
     */
    public static void construct(GeomPanel gp, Vector selected) {
	Enumeration e = selected.elements();
	LabeledPrimitive p1;
	LabeledPrimitive p2;
	LabeledPrimitive p3;
	Vector parents = new Vector();

	// The selection is cleared before evaluating, so it stays empty if evaluation fails or returns
	// null. The vector must hold at least three elements, as validBasis checks.
	gp.clearSelectedPrimitives();
	p1 = (LabeledPrimitive) e.nextElement();
	p2 = (LabeledPrimitive) e.nextElement();
	p3 = (LabeledPrimitive) e.nextElement();
	parents.addElement(p1);
	parents.addElement(p2);
	parents.addElement(p3);
	ASTExprSeqNode varSeq = (ASTExprSeqNode) ASTExprSeqNode.makeFromVector(parents);
	varSeq.setNodeVisitData(gp);

	try {
	  LabeledPrimitive result = (PrimBisector) evaluate(varSeq);

	    if (result != null) {
		gp.addToSelectedPrimitives(result);
	    }
	} catch (EvalException exc) {
	    // Evaluation errors are reported here rather than passed to the caller.
	    handleError(gp, exc);
	}
    }



}
