/*
 * Represents one arc piece of a composite path in the hyperbolic view, defined by hzc, hr, ec, er
 * and the angle range sa to ea. Hit tests, nearest points, lengths, parameters and move transforms
 * are computed by passing these fields to HyperMath, HyperGraphics and GeomMath. A reversed piece
 * shares the same fields and swaps the direction argument in lengthFromPtToBdy and getTransform.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.ComplexTriple;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Transform;

import java.util.Vector;

class HyperArcPiece extends CLPiece
{
	HyperComplex hzc;
	Complex ec;
	double hr, er, sa, ea;

	public HyperArcPiece(HyperComplex hzc, Complex ec, double hr, double er, double sa, double ea)
	{
		super(1);
		this.hzc = hzc;
		this.ec = ec;
		this.hr = hr;
		this.er = er;
		this.sa = sa;
		this.ea = ea;
	}
	
	public HyperArcPiece(HyperComplex hzc, Complex ec, double hr, double er, double sa, double ea, boolean reversed)
	{
		super(1, reversed);
		this.hzc = hzc;
		this.ec = ec;
		this.hr = hr;
		this.er = er;
		this.sa = sa;
		this.ea = ea;
	}

	public CLPiece reverseClone()
	{
		// The copy shares the same field values and differs only in the reversed flag.
		return new HyperArcPiece(hzc, ec, hr, er, sa, ea, !isReversed);
	}

	public int panelDistToPanelPt(GeomPanel gp, int x, int y)
	{
		VirtPoint vp = VirtPoint.makeFromPanel(gp, x, y);
		double d = distToPosition(gp, vp);
		// Scales the virtual distance by panel_size/(xmax-xmin), e.g. 0.5 with size 400 and span
		// 10 gives 20 px.
		return (int) (d * gp.panel_size/(gp.xmax - gp.xmin));
	}

	public double distToPosition(GeomPanel gp, Object pos)
	{
		VirtPoint vp = getVirtPointFor(pos);
		// An unresolvable position reports infinite distance, so it never wins a nearest-piece
		// comparison.
		if (vp == null) return Double.POSITIVE_INFINITY;
		return HyperGraphics.distanceToArcBdy(vp, hzc, hr, sa, ea, gp, BasicGraphics.NO_FILL);
	}

	public Object nearestPtOnPieceTo(PrimPtOnObject pt)
	{
		VirtPoint nearest = GeomMath.nearestPtOnCircle(new VirtPoint(pt.complex()),
			new VirtPoint(ec), er);
		double d = HyperGraphics.distanceToPoincareArcBdy(nearest, hzc, hr, sa, ea,
			pt.gp, BasicGraphics.NO_FILL);
		// The nearest point on the ec/er circle is kept only if it lies within 1e-07 of the arc;
		// otherwise the closer endpoint, z1 or z3, is returned.
		boolean ptOnArc = (d < 1e-07);
		if (nearest != null && ptOnArc)
			return new HyperComplex(nearest);
		ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc(hzc, hr, sa, ea);
		if (GeomMath.euclDistance(pt.complex(), arcPts.z1) < GeomMath.euclDistance(pt.complex(), arcPts.z3))
			return new HyperComplex(arcPts.z1);
		else
			return new HyperComplex(arcPts.z3);
	}

	public double length (GeomPanel gp)
	{
		double deltaAngle = GeomMath.getDeltaAngle(sa, ea);
		// Angular share of the full circumference, e.g. a 90 degree span gives a quarter of
		// getHyperCircleCircumf(hr).
		return ((double) deltaAngle)/360.0*HyperMath.getHyperCircleCircumf(hr);
	}

	// returns length along arc from point to specified boundary point along hyperbolic arc
	public double lengthFromPtToBdy(PrimPtOnObject pt, int direction)
	{
		if (isReversed) direction = switchDirection(direction);
		HyperComplex hzpt = (HyperComplex) nearestPtOnPieceTo(pt);
		ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc(hzc, hr, sa, ea);
		HyperComplex hzstart = new HyperComplex(arcPts.z1);
		HyperComplex hzend = new HyperComplex(arcPts.z3);
		HyperComplex hzbdy; double angle;
		// Direction 0 measures from the point to the end z3; any other value measures from the
		// start z1 to the point.
		if (direction == 0)
		{
			hzbdy = hzend;
			angle = HyperMath.getHyperAngle(hzpt, hzc, hzbdy);
		}
		else
		{
			hzbdy = hzstart;
			angle = HyperMath.getHyperAngle(hzbdy, hzc, hzpt);
		}
		return ((double) GeomMath.normalizeAngle(angle))/360.0*HyperMath.getHyperCircleCircumf(hr);
	}

	public Transform getTransform(PrimPtOnObject pt, double movDist, int direction)
	{
		if (isReversed) direction = switchDirection(direction);
		GeomPanel gp = pt.gp;
		double switchVal;
		// Direction 0 rotates by a positive angle; every other value rotates by a negative one.
		if (direction == 0)
			switchVal = 1.0;
		else
			switchVal = -1.0;
			
		HyperTranslateToOrigin centerToOrigin = new HyperTranslateToOrigin(hzc);
		double delArcAngle = (Math.PI/180.0) * GeomMath.getDeltaAngle(sa, ea);
		// Converts distance to angle: e.g. movDist equal to half the length on a 60 degree arc
		// gives pi/6 radians.
		double fracOfArc = movDist / length(pt.gp);
		double delMovAngle = switchVal * delArcAngle * fracOfArc;
		HyperRotate crot = new HyperRotate(delMovAngle);
		HyperTranslateToOrigin originToCenter = (HyperTranslateToOrigin) centerToOrigin.invertSelf();
		// Order matters: translate hzc to the origin, rotate, then translate back, so the rotation
		// is about hzc.
		Vector transforms = new Vector();
		transforms.addElement(centerToOrigin);
		transforms.addElement(crot);
		transforms.addElement(originToCenter);
		return new CompoundTransform(transforms);
	}

	public double getParamForPt(PrimPtOnObject pt)
	{
		ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc(hzc, hr, sa, ea);
		HyperComplex hzstart = new HyperComplex(arcPts.z1);
		HyperComplex hzend = new HyperComplex(arcPts.z3);
		double d = HyperMath.getFractionAlongHyperArc(pt.hyperComplex(), hzc, hzstart, hzend);
		// Clamps the fraction to [0, 1] so points beyond the endpoints map to the nearer end.
		if (d < 0.0) return 0.0;
		if (d > 1.0) return 1.0;
		return d;
	}

	public Object getPosForParam(double param)
	{
		ComplexTriple arcPts = HyperMath.getAnglePointsOnPoincareArc(hzc, hr, sa, ea);
		HyperComplex hzstart = new HyperComplex(arcPts.z1);
		HyperComplex hzend = new HyperComplex(arcPts.z3);
		// Maps the fraction back to a point between z1 and z3, undoing getParamForPt.
		return HyperMath.getPointAlongHyperArc(param, hzc, hzstart, hzend);
	}
}
