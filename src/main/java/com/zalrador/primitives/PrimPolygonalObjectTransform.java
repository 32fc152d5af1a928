/*
 * Builds a polygonal object from either a graph function (gf) or a polygonal object (po) together
 * with a PrimTransform. Each constructor sets exactly one of the two parent fields, and every
 * method checks gf and po for null to decide which parent to use. update replaces the pieces with
 * fresh ones from that parent and applies the transform's mapping to each piece. Transforms and
 * animation start and end are passed on to the parent. The parser entry point takes two arguments
 * and registers a successful result for undo.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
Stores a derived graph function or PrimPolygonalObject and the transformation that is used to create this
polygonal object.  On update the pieces are taken from the parent and each of them is transformed. */
public class PrimPolygonalObjectTransform extends PrimPolygonalObject {
    public PrimPolygonalObjectTransform() {}

    /**
     * Pieces are taken straight from the graph function, and update is not called here, so they
     * hold the parent's shape until the first update.
     */
    public PrimPolygonalObjectTransform(GeomPanel gp, PrimGraphFunction gf, PrimTransform transf) {
        super(gp);
        this.gf = gf;
        transform = transf;
        pieces = gf.getPolyPieces();
        setParents();
        setDrawAttributesFromPrim(gf);
    }

    public PrimPolygonalObjectTransform(GeomPanel gp, PrimPolygonalObject po, PrimTransform transf) {
        super(gp);
        this.po = po;
        transform = transf;
        // The pieces are cloned so that transforming them leaves the parent's pieces unchanged.
        pieces = po.clonePolyPieces();
        setParents();
        setDrawAttributesFromPrim(po);
    }

    public void setParents() {
        // gf is checked before po; the transform is always registered as a parent.
        if (gf != null)
            setOneParent(gf);
        else if (po != null)
            setOneParent(po);
        setOneParent(transform);
    }

    public void transform(Transform t) {
        // The parent is moved only if it has not been moved already in this pass, and this object
        // is marked so it is not moved twice.
        if (isTransformed()) return;
        if (po != null) {
            if (!po.isTransformed())
                po.transform(t);
        }
        else if (gf != null){
            if (!gf.isTransformed())
                gf.transform(t);
        }
        setTransformed(true);
        if (group != null) group.transform(t);
    }

    public void startAnimation() {
        super.startAnimation();
        if (gf != null) gf.startAnimation();
        if (po != null) po.startAnimation();
    }

    public void endAnimation() {
        super.endAnimation();
        if (gf != null) gf.endAnimation();
        if (po != null) po.endAnimation();
    }

    public Vector getAnimParents() {
        // The list holds whichever parent is set, and the transform is not included.
        Vector v = new Vector();
        if (gf != null) v.add(gf);
        if (po != null) v.add(po);
        return v;
     }

    /** Rebuilds the pieces from the parent object and applies the transform to each of them. */
    public void update() {
        if (gf != null){
            // The pieces returned by the graph function are transformed directly, without cloning.
            pieces = gf.getPolyPieces();
            Enumeration e = pieces.elements();
            while (e.hasMoreElements()){
                PolyPiece piece = (PolyPiece) e.nextElement();
                piece.transform(transform.getTransform());
            }
        }
        else if (po != null){
            // Fresh clones are made from the parent on every update, so the transform is not
            // applied twice to the same pieces.
            pieces = po.clonePolyPieces();
            // The loop relies on the clones matching po.pieces index by index in count and order.
            for (int i = 0; i < pieces.size(); i++) {
                PolyPiece piece = (PolyPiece) pieces.elementAt(i);
                // Each clone is refreshed from the matching parent piece before the transform is
                // applied to it.
                piece.updateFromPiece((PolyPiece) po.pieces.elementAt(i));
                piece.transform(transform.getTransform());
            }
        }
    }

    public String userFriendlyString() {
        String str =  getLocaleStr("PrimPolyObjXfrmUser1") + " ";
        if (gf != null)
            str = str + gf.getLabelString();
        else if (po != null)
            str = str + po.getLabelString();
        str = str + " " + getLocaleStr("PrimPolyObjXfrmUser2") + " " + transform.getLabelString() + "\n";
        return str;
    }

    public String animString() {    return userFriendlyString();   }

    /**
     * Returns null when neither parent is set. Otherwise it gives name, then primtype() with the
     * parent's ID, then primtype() with the transform's ID.
     */
    public String toBaseString() {
        if (gf != null)
            return name + "(" + primtype() + "(" + gf.getPrimID() + ") , " +
                primtype() + "(" + transform.getPrimID() + "))";
        else if (po != null)
            return name + "(" + primtype() + "(" + po.getPrimID() + ") , " +
                primtype() + "(" + transform.getPrimID() + "))";
        else return null;
    }

    public String name() { return name; }

    public static String getClassName(){
        return classObject.getClass().getName();
    }

    public Stack getClassExprNames(){
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    // Parser uses two arguments - a graphfunction or polygonobject and a transform
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);

        SimpleNode varValue = varSeq.eval();

        Vector polySegPoints = new Vector();
        PrimPolygonalObjectTransform result = null;
        if (varValue.jjtGetNumChildren() == 2){
            SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
            SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
            // The first argument is tested as a graph function before it is tested as a polygonal
            // object, and the second must be a PrimTransform in either case.
            if (op1 instanceof PrimGraphFunction && op2 instanceof PrimTransform)
                result = new PrimPolygonalObjectTransform(evalGP,
                        (PrimGraphFunction) op1, (PrimTransform) op2);
            else if (op1 instanceof PrimPolygonalObject && op2 instanceof PrimTransform)
                result = new PrimPolygonalObjectTransform(evalGP,
                        (PrimPolygonalObject) op1, (PrimTransform) op2);
        }
        else {
            return null;
        }

        // Only a result that was actually built is added to the undo list of the evaluation panel.
        if (result != null)        {
            ConstructManager.addUndoPrimitive(result, evalGP);
        }
        return result;
    }

    /// instance and static data
    public PrimGraphFunction gf;
    public PrimPolygonalObject po;
    public PrimTransform transform;

    public static PrimPolygonalObjectTransform classObject = new PrimPolygonalObjectTransform();
    public static String name = "polyobjecttransform";

}
