package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * This primitive is the parallel line through a point, defined by a line and a point.
 */
public class PrimParralel extends PrimLine {

  /** a static copy with base values */
  public static PrimParralel classObject = new PrimParralel ();

  /**
   * The parallel is a segment centred on pt, with the same direction and length as base. Both
   * endpoints are computed, never free.
   */
  public static String name = "parallel";
  public static int addName = addNameToTypeStack(name);

  public PrimGenericLinear base;
  public PrimPoint pt;

  public PrimParralel () {}

  /**
   * Constructs a new parallel line
   */
  public PrimParralel(GeomPanel gp, PrimGenericLinear base, PrimPoint pt) {
    // Endpoints start as null and are set inactive, because update always overwrites them from
    // base and pt.
    super (gp, null, null, false);
    this.base = base;
    this.pt = pt;

    p1.setInactive();
    p2.setInactive();
    setParents();
  }

  /**
   * Constructor taking the point before the line
   */
  public PrimParralel(GeomPanel gp, PrimPoint pt, PrimGenericLinear base) {
    // Same as the other constructor; only the argument order differs.
    super (gp, null, null, false);
    this.base = base;
    this.pt = pt;

    p1.setInactive();
    p2.setInactive();
    setParents();
  }

  /**
   * for internal use
   */
  public void setParents () {
    setOneParent ((LabeledPrimitive)base);
    setOneParent ((LabeledPrimitive)pt);
  }

  public void transform (Transform t) {
     // A primitive reached more than once in one pass is moved only once. Parents are moved first
     // so that update reads their new positions.
     if (isTransformed ()) return;

     if (!base.isTransformed ())
        base.transform (t);

     if (!pt.isTransformed ()) {
        pt.transform (t);
     }

      // make this primitives points reflect the base points
      update ();

     // set group and attached primitive transformed status
     setTransformed (true);
     // The flag is set before attached primitives are visited, so a path leading back here stops
     // at the guard above.
     transformAttached (t);
     if (group != null) group.transform (t);
  }

  // set the dependancy flags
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

  /**
   * finds the the base, and recalculates the line from the base
   * and the point.
   */
  public void update() {
Complex z1 = base.getEnd1();
Complex z2 = base.getEnd2();
double Qx = pt.getX();
double Qy = pt.getY();
double Ax = z1.real();
double Ay = z1.imag();
double Bx = z2.real();
double By = z2.imag();
    // Example: base from A=(0,0) to B=(4,2) with Q=(1,1) gives p1=(-1,0) and p2=(3,2). If A equals
    // B, both endpoints collapse onto Q.
    p1.setFromParams(Qx-(Bx-Ax)/2D, Qy-(By-Ay)/2D);
    p2.setFromParams(Qx+(Bx-Ax)/2D, Qy+(By-Ay)/2D);
    super.update();
  }

  /**
   * Copy this primitive to create the attached primitive
   * that reflects this primitive in transf
   */
 public LabeledPrimitive transformCloneVer10 (PrimTransform transf) {
    LabeledPrimitive p;

    // The clone's endpoints are computed as well, so they are made inactive again after copying.
    p = super.transformCloneVer10 (transf);
    p.setNonLabelAttributesFrom (this);
    ((PrimGenericLinear)p).p1.setInactive ();
    ((PrimGenericLinear)p).p2.setInactive ();
    return p;
  }

  /**
   * This is used to print in the text window.
   */
  public String userFriendlyString () {
    String str = getLocaleStr("PrimParallelUser1") + " " + base.getLabelString () + " " 
    + getLocaleStr("PrimParallelUser2")+" " + pt.getLabelString () + "\n";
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
    return  classObject.getClass().getName ();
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

    LabeledPrimitive result = null;
    if (!(varValue instanceof ASTExprSeqNode))
      throw new EvalException (getLocaleErrorStr("NumArgs")+" parallel");

    if (varValue.jjtGetNumChildren () == 2) {
      SimpleNode base =  ((SimpleNode)varValue.jjtGetChild (0)).eval ();
      SimpleNode p = ((SimpleNode)varValue.jjtGetChild (1)).eval ();

      if (base instanceof PrimGenericLinear & p instanceof PrimPoint) {
      Vector parents = new Vector ();
      parents.addElement ((LabeledPrimitive)base);
      parents.addElement ((LabeledPrimitive)p);

        // if a parallel with same parents exist, it is the result
        LabeledPrimitive a =
          ((PrimPoint)p).gp.canvas.primCheckFor (parents, getClassName ());
        if (a != null) return a;

        PrimPoint pt = ((PrimPoint)p);
        GeomPanel gp = pt.gp;

            // The geometry is chosen from the point. Hyperbolic builds a HyperParralel, elliptic
            // is rejected, and anything else is Euclidean.
            if(pt.isHyper()) {
                result = new HyperParralel(evalGP,
                                    (PrimGenericLinear)base,
                                    (PrimPoint)p);
            } else if (pt.isEllip()) {
              throw new EvalException ("no parallel function in elliptic geometry");
            } else {
                result = new PrimParralel(evalGP,
                                   (PrimGenericLinear)base,
                                   (PrimPoint)p);
            }
        if (result != null) {
        	if (gp.isEucl()) {
                            ConstructManager.addUndoPrimitive (result, evalGP);}
        	else if (gp.isHyper()) { // Add the parallel with u1 and u2 to Undo as a group
        		Vector primGroup = new Vector();
        		HyperParralel par = (HyperParralel)result;
        		primGroup.addElement(par);
        		primGroup.addElement(par.u1);
        		primGroup.addElement(par.u2);
        		ConstructManager.addUndoPrimitiveGroup (primGroup, evalGP);
        	}
        }
      } else return null;
    } else {
      throw new EvalException (getLocaleErrorStr("NumArgs")+" parallel");
    }
    return result;
  }

  /**
   * The selection is read in pairs. A trailing unpaired element is ignored. Each pair is reordered
   * so the line comes first, as evaluate expects. An error in one pair is reported and the
   * remaining pairs are still built.
   */
  public static void construct(GeomPanel gp, Vector sel) {
    Enumeration e = sel.elements ();
    Vector parents = new Vector ();

    // The selection is cleared so that afterwards it holds only the newly built parallels.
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
        // The cast follows the first element's geometry, because hyperbolic input yields a
        // HyperParralel.
        if( p1.isHyper()) {
            result = (HyperParralel)evaluate(varSeq);
        } else {
            result = (PrimParralel)evaluate(varSeq);
}
        if (result != null) {
          gp.addToSelectedPrimitives (result);
        }
      } catch (EvalException exc) {
        LabeledPrimitive.handleError (gp, exc);
      }
    }
  }
}
