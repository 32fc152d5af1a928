package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A labeled primitive that holds other primitives and passes transforms, hit tests and rectangle
 * tests on to each of them.
 */
public class PrimGroup extends LabeledPrimitive {

    public static PrimGroup classObject = new PrimGroup();
    public static String name = "prim-group";
    public Vector prims = new Vector();

    public PrimGroup() {
        super();
    }

    public PrimGroup(GeomPanel gp) {
        super(gp);
    }

    public PrimGroup(GeomPanel gp, Vector prims) {
        super(gp);
        // The vector is cloned, so adding or removing entries in the caller's vector later does
        // not change this group's members. The members themselves are shared.
        this.prims = (Vector) prims.clone();
        setParents();
    }

    /**
	 * Defines the parents of all primitive objects in prims to itself.
	 *
	 */
    public void setParents() {
        LabeledPrimitive lp;
        Enumeration e = prims.elements();
        while( e.hasMoreElements() ) {
            lp = (LabeledPrimitive) e.nextElement();
            lp.setOneParent(this);
        }
        bindPrims();
    }

	/**
	 * Transforms all primitive objects in prims by Transform t.
	 *
	 * @param t Transform that is applied to the objects
	 */
    public void transform(Transform t) {

        // Members call group.transform back. The flag is set before the loop so that this callback
        // returns at once, and each object moves only once per pass.
        if( isTransformed() )
                return;
        setTransformed(true);

        LabeledPrimitive lp;
        Enumeration e = prims.elements();
        while( e.hasMoreElements() ) {
            lp = (LabeledPrimitive) e.nextElement();
            // Skips members already moved earlier in this pass, for example through another group.
            if( !lp.isTransformed() )
                lp.transform(t);
        }
        // Passes the transform up to an enclosing group, so nested groups move together.
        if( group != null )
            group.transform(t);
    }

	/**
	 * Finds the minimum distance from any of the objects in prims to the given point.
	 *
	 * @param x The horizontal component of the given point
	 * @param y The vertical componet of the given point
	 * @return The minimum distance from an object to the given point
	 */
    public int distanceFrom(int x, int y) {

        // 10000 is the starting distance. An empty group, or one whose members are all at least
        // that far away, returns 10000.
        int curDist, oldDist = 10000;
        LabeledPrimitive lp;
        Enumeration e = prims.elements();
        while( e.hasMoreElements() ) {
            lp = (LabeledPrimitive) e.nextElement();
            if( (curDist=lp.distanceFrom(x,y)) < oldDist )
                oldDist = curDist;
        }
        return oldDist;
    }

	/**
	 * Determines whether or not a rectangle that starts at point (x,y) contains all objects in prims.
	 *
	 * @param x The horizontal component of the top-left corner of the rectangle
	 * @param y The vertical componet of the top-left corner of the rectangle
	 * @param w The width of the rectangle
	 * @param h The height of the rectangle
	 * @return True iff the rectangle contains all objects in prims
	 */
    public boolean isInRect(int x, int y, int w, int h) {

        LabeledPrimitive lp;
        // An empty group counts as inside any rectangle.
        boolean isIn = true;
        Enumeration e = prims.elements();
        while( e.hasMoreElements() ) {
            lp = (LabeledPrimitive) e.nextElement();
            if( !lp.isInRect(x,y,w,h) )
                isIn = false;
        }
        return (isIn);
    }

	/**
	 * Returns null (cannot be cloned by a PrimTransform)
	 *
     */
    public LabeledPrimitive transformClone(PrimTransform transf) {
        return null;
    }

	/**
	 * Returns null (cannot be copied)
	 *
     */
    public LabeledPrimitive copyClone( ) {
        return null;
    }

	/**
	 * Returns a user-friendly String of this group.
	 *
	 * @return A String that tells which primitives are in this group
	 */
    public String userFriendlyString() {

        String str = getLocaleStr("PrimGroupUser") + " { ";
        // Needs at least one member. With an empty prims, elementAt(0) throws
        // ArrayIndexOutOfBoundsException.
        LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(0);
        str = str + lp.getLabelString();
        for(int i=1; i<prims.size(); i++) {
            lp = (LabeledPrimitive) prims.elementAt(i);
            str = str + ", " + lp.getLabelString();
        }
        return (str + " }\n");
    }

	/**
	 * Transforms this into a String, representing it numerically.
	 *
	 * @return A numerical representation of this
	 */
    public String toBaseString() {

        String str;

        // Produces name + "(" + the bracketed member list + ")", for example
        // prim-group([T(4),U(9)]).
        str = name + "(" + PrimHelper.stringValueOfPrimVector(prims, this) + ")";
        return str;
    }

	/**
	 * Returns the name of this.
	 *
	 * @return The name of this
	 */
    public String name() {

        return name;
    }

	/**
	 * Releases the group of every object in prims.
	 *
	 */
    public void unBindPrims() {

        LabeledPrimitive lp;

        // Null entries are skipped rather than failing the release.
        for(int i=0; i<prims.size(); i++) {
            lp =  (LabeledPrimitive) prims.elementAt(i);
            if ( lp != null )
                lp.releaseGroup();
        }
    }

	/**
	 * Binds all objects in prims to "this".
	 *
	 */
    public void bindPrims() {

        LabeledPrimitive lp;

        for(int i=0; i<prims.size(); i++) {
            lp =  (LabeledPrimitive) prims.elementAt(i);
            if( lp != null )
                lp.setGroup(this);
        }
    }

	/**
	 * Obtains the name of the class of this.
	 *
	 * @return The name of this
	 */
    public static String getClassName() {
        return classObject.getClass().getName();
    }

    /**
     * Any set of primitives is accepted as the basis of a group.
     */
    public static boolean validBasis(GeomPanel gp, Vector prims) {
        return true;
    }

    public Stack getClassExprNames() {

        Stack names = super.getClassExprNames();
        names.push(PrimGroup.name);
        return names;
    }

    /**
     * Returns null if the value is not a list or if any element is not a labeled primitive.
     * Returns an existing group when one with the same members already exists.
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {

        SimpleNode varValue;
        Vector parents = new Vector();
        PrimGroup result = null;
        LabeledPrimitive existing;
        GeomPanel evalGP = getGPfromNodeData(varSeq);

        varValue = varSeq.eval();

        if(varValue instanceof ASTListNode) {
            for( int i=0; i<varValue.jjtGetNumChildren(); i++ ) {
            SimpleNode op = ((SimpleNode)varValue.jjtGetChild(i)).eval();
            if (!(op instanceof LabeledPrimitive))
                return null;
            parents.addElement((LabeledPrimitive) op);
            }

            // Reuses an existing group over the same members instead of creating a duplicate.
            existing = evalGP.canvas.primCheckFor(parents, getClassName());
            if( existing != null )
                return existing;
            result = new PrimGroup(evalGP, convertToVector((ASTListNode) varValue));
        }

        // Only a newly created group is registered for undo. A reused group returned above is not
        // registered again.
        if( result != null )
            ConstructManager.addUndoPrimitive(result, evalGP);

        return result;
    }

    /**
     * Each child must already be a LabeledPrimitive, or the cast throws ClassCastException.
     */
    public static Vector convertToVector( ASTListNode listNode ) {
        Vector returnVector =  new Vector();

        for( int i = 0; i < listNode.jjtGetNumChildren(); i++ )
            returnVector.addElement((LabeledPrimitive) listNode.jjtGetChild(i));

        return returnVector;
    }
}
