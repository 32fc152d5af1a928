package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * An arc on a circle, specified by two points on that
 * circle. The arc's start is end1Pt and the arc's end is end2Pt.
 */
public class PrimArc2ObjectPoints extends PrimArc {
	
        /**
         *  The object used as an archetype, for its class name.
         */
	public static PrimArc2ObjectPoints classObject = new PrimArc2ObjectPoints();

        /** The name of this class. */
	public static String name = "arc";
	
	/** The starting point of this arc. */
	private PrimPtOnObject end1Pt;
	
	/** The ending point of this arc. */
	private PrimPtOnObject end2Pt;
	
	/**
         * Flag for whether to use the antipode of end1Pt's sphere point
         * as the first end of the arc in the elliptic world.
         * It is written out with the arc when true.
         */
	public boolean switchEllipEnd1 = false;
	
	/**
         * Construct an empty object, only to extract the class name.
         */
	public PrimArc2ObjectPoints() {
	}
	
	/**
         * Construct a new instance on a given object
         * passing through two points on that object.
         * 
         * @param gp the GeomPanel
         * @param end1Pt the starting point
         * @param end2Pt the ending point
	 */
	public PrimArc2ObjectPoints(GeomPanel gp, PrimPtOnObject end1Pt, PrimPtOnObject end2Pt) {
		super(gp);
		this.end1Pt = end1Pt;
		this.end2Pt = end2Pt;
		setParents();
                // In the elliptic world, switch the first end when exactly one end lies outside the world.
                if (gp.isEllip() && !ConstructManager.readingGeomInfoFromFile()) {
                   // The first end is switched only when exactly one of the two ends lies outside
                   // the world; when both or neither do, the ends are used as they are. The check
                   // is skipped while reading from file, so a loaded arc keeps switchEllipEnd1
                   // false unless the four-argument constructor is used.
                   if ((EllipGraphics.pointOutsideWorld(this.end1Pt) && !EllipGraphics.pointOutsideWorld(this.end2Pt))
                         || (!EllipGraphics.pointOutsideWorld(this.end1Pt)
                             && EllipGraphics.pointOutsideWorld(this.end2Pt))) {
                      switchEllipEnd1 = true;
                   }
                }		
		initArcLabelVis();
	}
					
	/**
	 * Construct an arc on an object passing 
	 * through two points on that object.
	 * 
         * @param gp the GeomPanel
         * @param end1Pt the starting point
         * @param end2Pt the ending point
         * @param switchEllipEnd1 flag for whether to use the negative of end1Pt's
         * sphere point as the first end in the elliptic world
	 */
	public PrimArc2ObjectPoints(GeomPanel gp, PrimPtOnObject end1Pt, PrimPtOnObject end2Pt, boolean switchEllipEnd1) {
		super(gp);
		this.end1Pt = end1Pt;
		this.end2Pt = end2Pt;
		setParents();
                this.switchEllipEnd1 = switchEllipEnd1;
		initArcLabelVis();
	}
	
        @Override	
	public void setParents() {
		setOneParent(end1Pt);
		setOneParent(end2Pt);
	}
	
	/**
         * Recursively transform this object, and
         * any group to which it belongs, using
         * the given transformation, only if it
         * has not already been transformed.
         * 
         * @param t the transformation to use
	 */
        @Override
	public void transform(Transform t) {
		// The guard stops a second transform in the same pass. The ends are moved first so that
		// attached objects and the group see the new positions.
		if (isTransformed()) return;
		if (!end1Pt.isTransformed()) end1Pt.transform(t);
		if (!end2Pt.isTransformed()) end2Pt.transform(t);
		setTransformed(true);
		transformAttached(t);
		if (group!=null) group.transform(t);
	}
	
        @Override
	public void startAnimation() {
		super.startAnimation();
        	end1Pt.startAnimation();
        	end2Pt.startAnimation();
        }
        
        @Override
	public void endAnimation() {
		super.endAnimation();
        	end1Pt.endAnimation();
        	end2Pt.endAnimation();
         }
        
        @Override
	public Vector getAnimParents() {
         	Vector v = new Vector();                
        	 v.add(end1Pt);
        	 v.add(end2Pt);
         	return v;
         }
	
	/**
         * Update the position of the arc,
         * according to new positions of the
         * parents.
         */
        @Override
	public void update() {
		// The cast relies on validBasis, which requires both ends to lie on the same PrimCircle.
		// The circle is therefore read from end1Pt alone.
		PrimCircle circle = (PrimCircle) end1Pt.obj;
		radius = circle.getRadius();
		if (isHyper()) {
			HyperComplex hc = (HyperComplex) circle.getCenter();
			centerR = hc.getS();
			// The angle from getTheta is converted from radians to degrees, so pi/2 becomes 90.
			centerTheta = hc.getTheta()*180.0/Math.PI;
			startAngle = HyperMath.getHyperAngle(end1Pt.hyperComplex(), hc);
			endAngle = HyperMath.getHyperAngle(end2Pt.hyperComplex(), hc);
		}
		else if (isEllip()) {
			Vector3D spc = circle.getSphereCenter();
			Complex zc = spc.toComplex();
			// A center at infinity has no finite polar form, so centerR is infinite and 0 is used
			// as the angle.
			if (zc.isInfinite()) {
                                centerR = Double.POSITIVE_INFINITY;
                                centerTheta = 0.0;
                        }
			else {
				centerR = Complex.abs(zc);
                        	centerTheta = GeomMath.getAngleOfComplex(zc);
			}
                        // Start angle is 0; the end angle is the angle from the first end to the second.
                        startAngle = 0.0;
			// The start angle is 0, so the arc is measured from the first end, which may be
			// switched, rather than from a fixed axis. The end angle is the negated degree angle
			// from the first end to the second around the sphere center.
			endAngle = -SphericalMath.getDegreeAngle(getSphereEnd1Point(),
							    spc, 
							    getSphereEnd2Point());
		}
		else {
			Complex zc = circle.getCenter();
			centerR = Complex.abs(zc);
			centerTheta = GeomMath.getAngleOfComplex(zc);
			startAngle = GeomMath.getAngle(end1Pt.complex(), zc);
			endAngle = GeomMath.getAngle(end2Pt.complex(), zc);
		}        
         }
        
        @Override
	public LabeledPrimitive transformClone(PrimTransform transf) {
                return new PrimArcTransform(gp, this, transf);
	}
	
        @Override
	public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
        	PrimPoint newend1 = (PrimPoint) getCloneTransformPrimFor(end1Pt, transf);
        	// The type is 0 for this arc kind; PrimArc2PointsAngles uses 1.
        	PrimPoint newend2 = (PrimPoint) getCloneTransformPrimFor(end2Pt, transf);
                PrimArcTransformVer10 pa = new PrimArcTransformVer10(gp, this, transf);
		pa.type = 0;
        	pa.end1Pt = newend1;
        	pa.end2Pt = newend2;
        	return pa;
	}
	
        @Override
	public LabeledPrimitive copyClone() {
        	PrimPtOnObject newend1 = (PrimPtOnObject) getClonePrimFor(end1Pt);
        	PrimPtOnObject newend2 = (PrimPtOnObject) getClonePrimFor(end2Pt);
        	// The three-argument constructor recomputes switchEllipEnd1 from where the cloned ends
        	// lie, rather than taking this arc's flag.
        	PrimArc a = new PrimArc2ObjectPoints(gp, newend1, newend2);
		a.setNonLabelAttributesFrom(this);
		return a;	
	}

        @Override
	public String userFriendlyString() {
                String str = getLocaleStr("PrimArc2PtsUser") + 
                         " {" + end1Pt.getLabelString() + ", " + end2Pt.getLabelString() + "}\n";
                return str;
        }

        @Override
        public String toBaseString() {
        	String str = name + "(" + primtype() + "(" + end1Pt.getPrimID()  
        				+ ") , " + primtype() + "(" + end2Pt.getPrimID() + ")";
                //   In ellip:  Add these only if switchEllipEnd1 is true,
                //              meaning the switched end should be used
        	if (isEllip() && switchEllipEnd1) str += "," + switchEllipEnd1;
        	return str + ")";
        }

        @Override
        public String name() {
        	return name;
        }
        
        /**
         *  Return the center point of the underlying circle.
         *  @return the Complex value 
         */
        @Override
        public Complex getCenter() {
               // Both ends share the same circle, so the circle of end1Pt stands for the arc.
               PrimCircle circle = (PrimCircle) end1Pt.obj;
               return circle.getCenter();
        }
	
	/**
         *  Return the first point of the underlying circle.
         *  @return the Complex value
         */
        @Override
	public Complex getRadiusPoint() {
	        PrimCircle circle = (PrimCircle) end1Pt.obj;
                return circle.getFirst();
	}
	
	/**
	 *  Return the location of the first generating point.
	 *  @return the Complex value
	 */
        @Override
	public Complex getFirst() {
		return end1Pt.complex();
	}
	
	/**
	 *  Return the location of the third generating point.
	 *  @return the Complex value
	 */
        @Override
	public Complex getThird() {
		return end2Pt.complex();
	}

	/**
         * Return the sphere center of the underlying circle.
         * @return the Vector3D value
         */
    @Override
    public Vector3D getSphereCenter() {
        PrimCircle circle = (PrimCircle) end1Pt.obj;
           return circle.getSphereCenter();
    }
        
        /**
         * Return a point in the radius direction from sphere center,
         * which is the sphere location of the first end.
         * @return the Vector3D value
         */
        @Override
        public Vector3D getSphereRadiusPoint() {
                return getSphereEnd1Point();
        }
	
	/**
	 *  Return the sphere location of the first generating point.
         * @return the Vector3D value
	 */
        @Override
	public Vector3D getSphereFirst() {
		return getSphereEnd1Point();
	}
	
	/**
	 *  Return the location of the third generating point.
         * @return the Vector3D value
	 */
        @Override
	public Vector3D getSphereThird() {
		return getSphereEnd2Point();
	}
        
        /**
         * Get the sphere location of end1Pt, which is either the spherePoint
         * of end1Pt or its negative, depending on switchEllipEnd1.
         * @return the Vector3D value
         */
	public Vector3D getSphereEnd1Point() {
                // All sphere-based queries on the first end go through this method, so the switch
                // is applied the same way everywhere.
                if (switchEllipEnd1) return end1Pt.spherePoint().negative();
                return end1Pt.spherePoint();
	}
        
	/**
         * Get the sphere location of end2Pt.
         * @return the Vector3D value
         */
	public Vector3D getSphereEnd2Point() {
                return end2Pt.spherePoint();
	}

        /**
         *  Get the class name of this primitive.
         *  @return the String name
         */
        public static String getClassName() {
                return classObject.getClass().getName();
        }
        
        @Override
        public Stack getClassExprNames() {
                Stack names = super.getClassExprNames();
                names.push(name);
                return names;
        }
 
        /**
         *  Validate a given set of basis primitives to see if this 
         *  class can be constructed on them.
         *  @param gp the GeomPanel
         *  @param prims the list of primitives
         *  @return true for success
         */
        public static boolean validBasis(GeomPanel gp, Vector prims) {
                // Exactly two primitives are accepted; any other count, including an empty list,
                // is rejected.
                if (prims.size()!=2) return false;
                Enumeration e = prims.elements();
                LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement();
                LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
                if (p1 instanceof PrimPtOnObject && p2 instanceof PrimPtOnObject) {
                	// Both points must lie on the very same object, compared by identity, and that
                	// object must be a circle. Points on two different circles are rejected.
                	return ((PrimPtOnObject)p1).obj == ((PrimPtOnObject)p2).obj
                			&& ((PrimPtOnObject)p1).obj instanceof PrimCircle; 
                }
                return false;
        }

}
