/*
 * Keeps a polygon interior derived from a parent interior and a PrimTransform. Each update
 * rebuilds the point list from the parent's current points, making new point objects, and then
 * calls the transform's apply on every new point. Each point is a HyperComplex, Vector3D or
 * Complex, chosen by the same geometry test in both the building loop and the apply loop, so the
 * two must stay in step. The constructor sets both parent fields before registering parents and
 * calls update last, so the point list is filled from the start. Animation start and end are
 * passed on to the parent interior as well.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
Stores a (derived) PrimPolygonInterior and its transformation that is used to create this polygon interior.
The polygon's point simply consists of the transformed polygon points.
*/
public class PrimPolygonInteriorTransform extends PrimPolygonInterior {
    public PrimPolygonInteriorTransform() {}

    /**
     * Fields are set before setParents, which reads pi and transform, and update runs after the
     * draw attributes are copied, so the new object already holds transformed points.
     */
    public PrimPolygonInteriorTransform(GeomPanel gp, PrimPolygonInterior pi, PrimTransform transform) {
        super(gp);
        this.pi = pi;
        this.transform = transform;
        setParents();
        setDrawAttributesFromPrim(pi);
        update();
    }

    @Override
    public void setParents() {
        setOneParent(pi);
        setOneParent(transform);
    }

    @Override
    public void transform(Transform t) {
        // The transformed flag keeps this primitive from acting twice in one transform pass, for
        // example when it is reached both directly and through its group.
        if (isTransformed()) return;
        // Only the parent interior is moved here; polyPts is not touched and is rebuilt from pi on
        // the next update.
        if (!pi.isTransformed()) pi.transform(t);
        setTransformed(true);
        if (group != null) group.transform(t);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        pi.startAnimation();
    }

    @Override
    public void endAnimation() {
        super.endAnimation();
        pi.endAnimation();
    }

    @Override
    public Vector getAnimParents() {
        // Only the parent interior is listed, not the transform.
        Vector v = new Vector();
        v.add(pi);
        return v;
    }

    @Override
    public void update() {
        // The list is rebuilt from the parent every time, so repeated updates do not pile the
        // transform onto already transformed points.
        polyPts = makeVectorCopyOfPts(pi.getPolyPoints());
        Enumeration e = polyPts.elements();
        while (e.hasMoreElements()){
            // Hyperbolic is tested first, then elliptic, and any other geometry is treated as
            // Euclidean Complex points.
            if (isHyper()){
                HyperComplex hz = (HyperComplex) e.nextElement();
                transform.getTransform().apply(hz);
            }
            else if (isEllip()){
                Vector3D vp = (Vector3D) e.nextElement();
                transform.getTransform().apply(vp);
            }
            else {
                Complex zp = (Complex) e.nextElement();
                transform.getTransform().apply(zp);
            }
        }
    }

    @Override
    public LabeledPrimitive transformClone(PrimTransform transf) {
        // The new object uses this one as its parent, so derived interiors can be chained.
        return new PrimPolygonInteriorTransform(gp, this, transf);
    }

    @Override
    public LabeledPrimitive copyClone()    {
        // The parent is replaced by its clone, but the transform object is reused as it is.
        PrimPolygonInterior newpi = (PrimPolygonInterior) getClonePrimFor(pi);
        PrimPolygonInteriorTransform pit =
            new PrimPolygonInteriorTransform(gp, newpi, transform);
        pit.setNonLabelAttributesFrom(this);
        return pit;
    }

    @Override
    public String userFriendlyString() {
        String str =  getLocaleStr("PrimPolyIntXfrmUser1") + " " + pi.getLabelString() + " " +
            getLocaleStr("PrimPolyIntXfrmUser2") + " " + transform.getLabelString() + "\n";
        return str;
    }

    @Override
    public String animString() {
        return userFriendlyString();
    }

    /**
     * Gives name, then primtype() with the parent's ID, then primtype() with the transform's ID,
     * in the form polyinterior(T(a) , T(b)).
     */
    public String toBaseString()    {
        return name + "(" + primtype() + "(" + pi.getPrimID() + ") , " +
            primtype() + "(" + transform.getPrimID() + "))";
    }

    public String name()    {  return name; }
    public synchronized Vector getPolyPoints() { return polyPts; }

    /**
     * With points A, B, C the result is A, B, C, A. The list must hold at least one point, or
     * elementAt(0) throws.
     */
    public synchronized Vector getCyclicPolyPoints(){        //add last point
        // Vector.clone is shallow, so the returned list holds the same point objects as polyPts.
        Vector v = (Vector) polyPts.clone();
        v.addElement(polyPts.elementAt(0));
        return v;
    }

    public String pointsString() {
        return "";
    }

    /**
     * Keeps the order of pts and builds a new object of the matching point type for each entry.
     */
    public Vector makeVectorCopyOfPts(Vector pts){
        Vector v = new Vector();
        Enumeration e = pts.elements();
        while (e.hasMoreElements()){
            if (isHyper()){
                HyperComplex hz = new HyperComplex((HyperComplex) e.nextElement());
                v.addElement(hz);
            }
            else if (isEllip()){
                Vector3D vp = new Vector3D((Vector3D) e.nextElement());
                v.addElement(vp);
            }
            else {
                Complex zp = new Complex((Complex) e.nextElement());
                v.addElement(zp);
            }
        }
        return v;
    }

    public static String getClassName()    { return classObject.getClass().getName();    }

    public Stack getClassExprNames(){
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /// instance and static data
    private PrimPolygonInterior pi;
    private PrimTransform transform;
    public Vector polyPts = new Vector();     //vector of Complex, HyperComplex or Vector3D objects

    public static PrimPolygonInteriorTransform classObject = new PrimPolygonInteriorTransform();
    public static String name = "polyinterior";
}
