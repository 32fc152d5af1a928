package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * This primitive is the perpendicular line through a point, defined by a
 * line and a point.
 * start point p1 is the point
 * end point p2 is computed from the base line
 */
public class PrimPerpendicular extends PrimLine {

  /** a static copy with base values */
  public static PrimPerpendicular classObject = new PrimPerpendicular ();

  public static String name = "perpendicular";
  public static int addName = addNameToTypeStack(name);

  public PrimGenericLinear base;
  public PrimPoint pt;

  public PrimPerpendicular () {}

  /**
   * Constructor taking the point before the line
   */
  public PrimPerpendicular (GeomPanel gp, PrimPoint pt, PrimGenericLinear base) {
    // Delegates so that both argument orders share one construction path.
    this (gp, base, pt);
  }

  /**
   * Constructs a new perpendicular line
   */
  public PrimPerpendicular (GeomPanel gp, PrimGenericLinear base, PrimPoint pt) {
    // p1 is pt itself; only p2 is computed and therefore set inactive.
    super (gp, pt, null, false);
    this.base = base;
    this.pt = pt;

    p2.setInactive ();
    setParents ();
  }

  /**
   * for internal use
   */
  public void setParents () {
    setOneParent ((LabeledPrimitive)base);
    setOneParent ((LabeledPrimitive)pt);
  }

  public void transform (Transform t) {
     // A primitive reached more than once in a pass is handled once. Parents are moved first so
     // update sees their new positions. The flag is set before attached primitives are visited,
     // which stops cycles.
     if (isTransformed ()) return;

     if (!base.isTransformed ())
        base.transform (t);

     if (!pt.isTransformed ()) {
        pt.transform (t);
     }

     // make this primitive reflect the base points
     update();

     // set group and attached primitive transformed status
     setTransformed (true);
     transformAttached (t);
     if (group != null) group.transform (t);
  }

  // set the dependency flags
  public void startAnimation () {
    super.startAnimation ();
    base.startAnimation ();
    pt.startAnimation ();
  }
  public void endAnimation () {
    super.endAnimation ();
    base.endAnimation ();
    pt.endAnimation ();
  }

  public Vector getAnimParents () {
    Vector v = new Vector ();
    v.add (base);
    v.add (pt);
    return v;
  }

  public void update() {
    Complex z1, z2;
    if (isEucl()) {
        z1 = base.getEnd1();
        z2 = base.getEnd2();
        // Offsets pt by the base direction turned a quarter turn. Example: base (0,0)-(4,2) with
        // pt (1,1) gives p2=(-1,5), offset (-2,4). A zero-length base puts p2 on pt.
        p2.setFromParams(pt.getX()+z1.imag()-z2.imag(), pt.getY()+z2.real()-z1.real());
    } else if (isHyper()) {
        HyperComplex zp1 = (HyperComplex)base.getEnd1();
        HyperComplex zp2 = (HyperComplex)base.getEnd2();
        HyperComplex zpt = pt.hyperComplex();

        // theta is in degrees; it is compared with 180 and 360 and converted with PI/180 below.
        double theta = HyperMath.getHyperAngle(zp2, zp1, zpt);
	double normToP2 = HyperMath.hyperDistance(zp2, zpt);
	double normToP1 = HyperMath.hyperDistance(zp1, zpt);

        // Near-coincident cases are handled separately. If pt sits on end2, end1 is turned a right
        // angle about pt. If pt sits on end1, or all three points are collinear, end2 is turned
        // instead. Otherwise pt rotated about end1 by -2*theta gives p2.
        if (normToP2 < 1.e-7) {
            HyperRotate rot = new HyperRotate(pt, Math.PI/2.);
            rot.apply(zp1);
            p2.setFromComplex(zp1);
        } else if (normToP1 < 1.e-7
              // theta==0 theta==180
                || Math.abs(theta) < 0.0001
                || Math.abs(360.-theta) < 0.0001
                || Math.abs(180.-theta) < 0.0001) {
            HyperRotate rot = new HyperRotate(pt, Math.PI/2.);
            rot.apply(zp2);
              p2.setFromComplex(zp2);
        } else {
            HyperRotate rot = new HyperRotate(zp1, -2.*theta*Math.PI/180.);
            rot.apply(zpt);
            p2.setFromComplex(zpt);
        }
    } else if (isEllip()) {
        Vector3D v1 = base.getSphereEnd1();
        Vector3D v2 = base.getSphereEnd2();
        // The cross product is perpendicular to both ends, so the line through pt and n meets the
        // base at a right angle.
        Vector3D n = v1.cross(v2);
        // Equal or antipodal ends give a zero cross product. p2 then falls back to p1's position,
        // leaving the line degenerate.
        if (n.equals(SphericalMath.zeroVec)) {
            p2.setFromVector3D(p1.spherePoint());
        } else {
            p2.setFromVector3D(n.normalize());
        }
    }

  // Runs last so the line is rebuilt from the freshly set p2.
  super.update ();
}

  /**
   * Copy this primitive to create the attached primitive
   * that reflects this primitive in transf
   */
 public LabeledPrimitive transformCloneVer10 (PrimTransform transf) {
    LabeledPrimitive p;
    p = super.transformCloneVer10 (transf);
    p.setNonLabelAttributesFrom (this);
    ((PrimGenericLinear)p).p2.setInactive ();
    return p;
  }

  /**
   * This is used to print in the text window.
   */
  public String userFriendlyString () {
    String str = getLocaleStr("PrimPerpUser1")+" " + base.getLabelString () + " " +
    getLocaleStr("PrimPerpUser2")+" " + pt.getLabelString () + "\n";
    return str;
  }

  /**
   *  Print out string to recreate this primitive
   */
  public String toBaseString () {
    return name + "(" + (primtype()) + "(" + base.getPrimID () + ") ,"
         + ""  + (primtype()) + "(" + pt.getPrimID () + "))";
  }

  public String name() { return name; }

  public static String getClassName() {
    return classObject.getClass ().getName ();
  }

  public Stack getClassExprNames () {
    Stack names = super.getClassExprNames ();
    names.push (name);
    return names;
  }

  /**
   * This method is to work in cooperation with the Parser
   *
   * This method creates a Primitive from a node that contains
   * a bunch of name info and children that are expressions that evaluate into
   * a line and a point. This is called when an expression is evaluated.
   */
  public static SimpleNode evaluate (SimpleNode varSeq) throws EvalException {

    GeomPanel evalGP = getGPfromNodeData (varSeq);
    varSeq.stringRep ();
    SimpleNode varValue = varSeq.eval ();

    PrimPerpendicular result = null;
    if (!(varValue instanceof ASTExprSeqNode))
      throw new EvalException (getLocaleErrorStr("NumArgs")+" perpendicular");

    if (varValue.jjtGetNumChildren () == 2) {
      SimpleNode base =  ((SimpleNode)varValue.jjtGetChild (0)).eval ();
      SimpleNode p = ((SimpleNode)varValue.jjtGetChild (1)).eval ();

      // No geometry branch is needed here, because update handles Euclidean, hyperbolic and
      // elliptic cases itself.
      if (base instanceof PrimGenericLinear && p instanceof PrimPoint) {
      Vector parents = new Vector ();
      parents.addElement ((LabeledPrimitive)base);
      parents.addElement ((LabeledPrimitive)p);

        // if a perpendicular with same parents exist, it is the result
        LabeledPrimitive a =
          ((PrimPoint)p).gp.canvas.primCheckFor (parents, getClassName ());
        if (a != null) return a;

        result = new PrimPerpendicular(evalGP, (PrimGenericLinear)base,
                                        (PrimPoint)p);
        ConstructManager.addUndoPrimitive (result, evalGP);
      }
      else return null;
    } else {
      throw new EvalException (getLocaleErrorStr("NumArgs")+" perpendicular");
    }
    return result;
  }

  /**
   * Returns true when the selected array is a valid basis for this primitive.
   */
  public static boolean validBasis (GeomPanel gp, Vector prims) {
    boolean ok = false;
    // Requires an even count of elements, each pair being one line and one point in either order.
    // An empty or odd-length selection, or a pair of two lines or two points, is rejected.
    if (prims.size () < 1) return false;
    LabeledPrimitive p1, p2;

    for (Enumeration e = prims.elements (); e.hasMoreElements ();) {
      p1 = (LabeledPrimitive)e.nextElement();

      if (!e.hasMoreElements()) return false;

      // fail if it is not a line or a point
      if (!(p1 instanceof PrimGenericLinear))
        if (!(p1 instanceof PrimPoint)) return false;

      p2 = (LabeledPrimitive)e.nextElement();
      if ((p1 instanceof PrimGenericLinear) && (p2 instanceof PrimPoint))
        ok = true;
      else
        if ((p1 instanceof PrimPoint) && (p2 instanceof PrimGenericLinear))
          ok = true;
        else
          return false;
    }
    return ok;
  }

  /**
   * Pairs are processed as in validBasis. A trailing single element ends the loop, and each pair's
   * errors are reported without stopping the others.
   */
  public static void construct(GeomPanel gp, Vector sel) {
    Enumeration e = sel.elements ();
    Vector parents = new Vector ();

    gp.clearSelectedPrimitives();

    while (e.hasMoreElements()) {
      parents.removeAllElements();
      LabeledPrimitive p1 = (LabeledPrimitive)e.nextElement();
      if (!e.hasMoreElements()) return;
      LabeledPrimitive p2 = (LabeledPrimitive)e.nextElement();
      if (p1 instanceof PrimGenericLinear) {
        parents.addElement (p1);
        parents.addElement (p2);
      } else {
        parents.addElement (p2);
        parents.addElement (p1);
      }

      // create a sequence of expr that contains the 2 parent elements
      ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector (parents);
      varSeq.setNodeVisitData (gp);

      try {
        LabeledPrimitive result = null;
        result = (PrimPerpendicular)evaluate (varSeq);
        if (result != null) {
          gp.addToSelectedPrimitives (result);
        }
      } catch (EvalException exc) {
        LabeledPrimitive.handleError (gp, exc);
      }
    }
  }
}
