package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

public class PrimPointTransform extends PrimPoint {

    public static PrimPointTransform classObject = new PrimPointTransform();
    public static String name = "point";
    /**
     * Runs at class load and registers the name in PrimPoint's type stack.
     */
    public static int addName = PrimPoint.addNameToTypeStack(name);
    private PrimPoint point = null;
    private PrimTransform transform = null;

    public PrimPointTransform() {
    }

    public PrimPointTransform(GeomPanel gp, PrimPoint transformPt, PrimTransform t) {
        // The coordinates are placeholders; update recomputes them from the parent point and
        // transform.
        super(gp, 0.0, 0.0);  //constructor (dummy values given for x and y)
        point = transformPt;
        transform = t;
        // Links this point as a child of both the source point and the transform.
        setParents(); // the parent point and transform should set their children
        setDrawAttributesFromPrim(transformPt);
        initLabelVis();
    }

    @Override
    public void setParents() {
        setOneParent(point);
        setOneParent(transform);
    }

    /** 
     * transform self and if it hasnt been transformed yet
     * transform haveing parents and if there is a group transform it
     * @param t 	 Transform to be applied
     */
    @Override
    public void transform(Transform t) {
        // The flag is set before parents are visited, so a cycle through the point or group
        // returns here instead of recursing.
        if (isTransformed()) {
            return;
        }
        setTransformed(true);
        if (!point.isTransformed()) {
            point.transform(t);
        }
        transformSpecialParents(t);
        if (group != null) {
            group.transform(t);
        }
    }

    /** 
     * reset the transform state of self, the point, and any other parents
     * @param   val    Indicates which state to set the transform state to
     */
    @Override
    public void resetTransformState(boolean val) {
        setTransformed(val);
        // Clears the source point and special parents; the group is not reset here.
        point.resetTransformState(val);
        resetSpecialPrentsForTransform(val);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        point.startAnimation();
    }

    @Override
    public void endAnimation() {
        super.endAnimation();
        point.endAnimation();
    }

    @Override
    public Vector getAnimParents() {
        // Only the source point drives animation; the transform is left out.
        Vector v = new Vector();
        v.add(point);
        return v;
    }

    @Override
    public void update() {
        // With no source point, the current position is kept.
        if (point == null) {
            return;
        }
        // param1 and param2 take the source point's coordinates in its own model (s and theta, phi
        // and theta, or x and y). The transform then writes this point's position from them.
        if (point.isHyper()) {
            param1 = point.getS();
            param2 = point.getTheta();
        } else if (point.isEllip()) {
            param1 = point.getPhi();
            param2 = point.getTheta();
        } else {
            param1 = point.getX();
            param2 = point.getY();
        }
        transform.getTransform().apply(this);
    }

    @Override
    public String userFriendlyString() {
        String str = getLocaleStr("PrimPtXfrmUser1") + " " + point.getLabelString() + " " + getLocaleStr("PrimPtXfrmUser2") + " " + transform.getLabelString() + "\n";
        return (str);
    }

    @Override
    public String animString() {
        return userFriendlyString();
    }

    @Override
    public String toBaseString() {
        String str = name + "(" + primtype() + "(" + point.getPrimID() + ") , " + primtype() + "(" + transform.getPrimID() + "))";
        return (str);
    }

    @Override
    public String name() {
        return (name);
    }

    public static String getClassName() {
        return ((Object) classObject).getClass().getName();
    }

    @Override
    public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }
}
