/*
 * Builds an arc as the image of another three-point arc under a PrimTransform, recomputed from
 * that source arc on each update. update maps the source arc's three points through the transform
 * and stores them in z1 to z3. It then runs the inherited update, which reads them back through
 * the overridden getPt methods. Parent registration, transforms and animation go through the
 * source arc, and the transform is also registered as a parent.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.util.Stack;
import java.util.Vector;

public class PrimArc3PointsTransform extends PrimArc3Points {
    
    public static PrimArc3PointsTransform classObject = new PrimArc3PointsTransform();
    public static String name = "arc";
    
    /**
     * The source arc whose points are mapped. The inherited p1, p2 and p3 fields are not set here.
     */
    public PrimArc3Points arc;
    private PrimTransform transform;
    /**
     * Cached transformed points, stored in reverse order relative to the source arc.
     */
    public Complex z1, z2, z3;
        
    public PrimArc3PointsTransform() {
	super();
    }
    
    public PrimArc3PointsTransform(GeomPanel gp, PrimArc3Points a, PrimTransform t) {
	super(gp);
	arc = a;
	transform = t;
	setParents();
	// Until the first update, all three points read as the origin.
	z1 = new Complex(0,0);
	z2 = new Complex(0,0);
	z3 = new Complex(0,0);
	setDrawAttributesFromPrim(a);
	initArcLabelVis();
    }
    
    @Override
    public void setParents() {
	setOneParent(arc);
	setOneParent(transform);
    }
    
    @Override
    public void transform(Transform t) {
	if (isTransformed()) {
	    return;
	}
	if (!arc.isTransformed()) arc.transform(t);
	setTransformed(true);
	transformAttached(t);
	if (group != null) {
	    group.transform(t);
	}
    }
    
    @Override
    public void startAnimation() {
	super.startAnimation();
	arc.startAnimation();
    }
    
    @Override
    public void endAnimation() {
	super.endAnimation();
	arc.endAnimation();
    }
    
    @Override
    public Vector getAnimParents() {
	Vector v = new Vector();
	v.add(arc);
	return v;
    }
       
    @Override
    public void update() {
	Complex zpt1 = arc.getPt1();
	Complex zpt2 = arc.getPt2();
	Complex zpt3 = arc.getPt3();

	// Each call to apply returns nothing, so the mapped position is taken from the Complex objects
	// passed in.
	transform.getTransform().apply(zpt1);
	transform.getTransform().apply(zpt2);
	transform.getTransform().apply(zpt3);

	// the point order is reversed to reverse the angle order when drawing the arc
	z3 = zpt1;
	z2 = zpt2;
	z1 = zpt3;
		   
	// This must come after the z fields are set, because the inherited update reads its points
	// through the getPt overrides below.
	super.update();
    }
        
    @Override
    public LabeledPrimitive transformClone(PrimTransform transf) {
	return new PrimArc3PointsTransform(this.gp, this, transf);
    }
    
    @Override
    public LabeledPrimitive copyClone() {
	PrimArc3Points newarc = (PrimArc3Points) getClonePrimFor(arc);
	// The copy clones the source arc but keeps the same transform primitive.
	PrimArc3PointsTransform a = new PrimArc3PointsTransform(this.gp, newarc, transform);
	a.setNonLabelAttributesFrom(this);
	return a;
    }

    @Override
    public String userFriendlyString() {
	String str = getLocaleStr("PrimArc3PtsXfrmUser1")+" "+arc.getLabelString()+" "+getLocaleStr("PrimArc3PtsXfrmUser2")+" "+transform.getLabelString()+"\n";
	return str;
    }

    @Override
    public String animString() {
	return userFriendlyString();
    }
    
    @Override
    public String toBaseString() {
	String str = name+"("+primtype()+"("+arc.getPrimID()+") , "+primtype()+"("+transform.getPrimID()+"))";
	return str;
    }
    
    @Override
    public String name() {
	return name;
    }
    
    @Override
    public Complex getFirst() {
	// Returns z1, the image of the source arc's p3, as a new Complex so callers cannot alter the
	// cached field.
	return new Complex(z1);
    }
    
    @Override
    public Complex getThird() {
	VirtPoint vp1 = new VirtPoint(z1);
	VirtPoint vp2 = new VirtPoint(z2);
	// Unlike the base class, there is no line or gap test. z3 is returned only when z1 and z2 are
	// within 1e-07, and z2 otherwise.
	if (GeomMath.euclDistance(vp1, vp2) < 1e-07) {
	    return new Complex(z3);
	}
	else {
	    return new Complex(z2);
	}
    }
    
    @Override
    public Complex getRadiusPoint() {
	return new Complex(z1);
    }
    
    @Override
    public Complex getPt1() {
	return new Complex(z1);
    }
    
    @Override
    public Complex getPt2() {
	return new Complex(z2);
    }
    
    @Override
    public Complex getPt3() {
	return new Complex(z3);
    }
    
    static public String getClassName() {
	return classObject.getClass().getName();
    }
    
    @Override
    public Stack getClassExprNames() {
	Stack names = super.getClassExprNames();
	names.push(PrimArc3PointsTransform.name);
	return names;
    }
        
}
