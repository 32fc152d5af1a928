/*
 * Holds an ordered list of pieces for one boundary curve and answers point-on-curve questions by
 * finding the piece nearest a point and handing the work to it. A caller gets an index from
 * getNearestPieceIndexToPt, passes it back to the per-piece methods for places, lengths to the
 * piece's end and motion transforms, and steps to the next piece with incPieceIndexInDirection,
 * which wraps around as if the curve were closed. The line, segment and shape adders always build
 * Euclidean pieces, whatever geomType is.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Rotate;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Vector;

/**
 * A boundary curve made of pieces (CLPiece), used to put points on curves and to move them along
 * curves. Geometry 0 is Euclidean, 1 hyperbolic (Poincare disk), 2 elliptic.
 */
public class CurviLinear {
	public int geomType;
	public Vector pieces = new Vector();

	public CurviLinear(int geomType) {
		this.geomType = geomType;
	}

	/**
	 * Arc of a circle with centre center (the hyperbolic centre in hyperbolic geometry) and radius
	 * r; ec and er are the centre and radius as drawn. Angles in degrees about ec.
	 */
	public void addArc(Complex center, Complex ec, double r, double er, double sa, double ea,
			boolean reverse) {
		// Only geometry 1 gets a hyperbolic arc; any other value, elliptic included, gets a
		// Euclidean arc of the drawn circle.
		if (geomType == 1)
			pieces.addElement(new HyperArcPiece(new HyperComplex(center), ec, r, er, sa, ea, reverse));
		else
			pieces.addElement(new EuclArcPiece(ec, er, sa, ea, reverse));
	}

	public void addCircle(Complex center, Complex ec, double r, double er) {
		if (geomType == 1)
			pieces.addElement(new HyperArcPiece(new HyperComplex(center), ec, r, er, 0.0, 360.0));
		else
			pieces.addElement(new EuclArcPiece(ec, er, 0.0, 360.0, false));
	}

	/** Circle of the sphere with centre c through first, of spherical radius r. */
	public void addCircle(Vector3D c, Vector3D first, double r) {
		pieces.addElement(new SphereArcPiece(c, first, r, 2.0 * Math.PI, false));
	}

	/** Arc of a sphere circle from first, turning about c by sweep radians. */
	public void addSphereArc(Vector3D c, Vector3D first, double r, double sweep, boolean reverse) {
		pieces.addElement(new SphereArcPiece(c, first, r, sweep, reverse));
	}

	public void addLine(Complex z1, Complex z2) {
		pieces.addElement(new EuclLinePiece(z1, z2, true, false));
	}

	public void addSegment(Complex z1, Complex z2) {
		addSegment(z1, z2, false);
	}

	public void addSegment(Complex z1, Complex z2, boolean reverse) {
		pieces.addElement(new EuclLinePiece(z1, z2, false, reverse));
	}

	/** Adds the straight pieces of a shape given in virtual coordinates. */
	public void addSegmentsFromShape(Shape shape, boolean reverse) {
		// The flatness of 0.001 makes the iterator turn curves into straight steps, so only move,
		// line and close segments need handling.
		PathIterator it = shape.getPathIterator(null, 0.001);
		double[] c = new double[6];
		Complex last = null, start = null;
		Vector segs = new Vector();
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			Complex z = new Complex(c[0], c[1]);
			if (type == PathIterator.SEG_MOVETO) {
				start = z;
			} else if (type == PathIterator.SEG_LINETO) {
				segs.addElement(new EuclLinePiece(last, z, false, reverse));
			} else if (type == PathIterator.SEG_CLOSE && last != null && start != null) {
				segs.addElement(new EuclLinePiece(last, start, false, reverse));
				// After a close, the path continues from its start, so a following line segment
				// begins there rather than at the closing point.
				z = start;
			}
			last = z;
			it.next();
		}
		// With reverse, the order is flipped as well as each piece being marked reversed, so
		// walking the list runs the shape from its end back to its start.
		if (reverse)
			for (int i = segs.size() - 1; i >= 0; i--)
				pieces.addElement(segs.elementAt(i));
		else
			pieces.addAll(segs);
	}

	public void clearPieces() {
		pieces.removeAllElements();
	}

	public int numPieces() {
		return pieces.size();
	}

	CLPiece piece(int i) {
		return (CLPiece) pieces.elementAt(i);
	}

	/** Index of the piece whose nearest position is closest to the point; -1 with no pieces. */
	public int getNearestPieceIndexToPt(PrimPtOnObject pt) {
		int index = -1;
		double best = Double.MAX_VALUE;
		// Distances are compared in the model plane, sphere pieces included, since getVirtPointFor
		// maps a sphere point to its plane image.
		VirtPoint vp = new VirtPoint(pt.complex());
		for (int i = 0; i < pieces.size(); i++) {
			VirtPoint near = piece(i).getVirtPointFor(piece(i).nearestPtOnPieceTo(pt));
			if (near == null)
				continue;
			double d = Math.hypot(near.x - vp.x, near.y - vp.y);
			// The strict comparison gives a tie to the piece with the lower index.
			if (d < best) {
				best = d;
				index = i;
			}
		}
		return index;
	}

	/** The nearest position on the curve, or null when the curve is empty. */
	public Object getNearestPositionToCurveFromPt(PrimPtOnObject pt) {
		int i = getNearestPieceIndexToPt(pt);
		return (i < 0) ? null : piece(i).nearestPtOnPieceTo(pt);
	}

	/** The place (a Double from 0 to 1) of the point on its nearest piece. */
	public Object getPieceParamForPt(PrimPtOnObject pt) {
		int i = getNearestPieceIndexToPt(pt);
		return (i < 0) ? null : Double.valueOf(piece(i).getParamForPt(pt));
	}

	/** The position at a place on a piece; null when either is missing. */
	public Object getPositionOnPiece(int index, Object param) {
		// The place must be the Double that getPieceParamForPt hands out.
		if (index < 0 || index >= pieces.size() || !(param instanceof Double))
			return null;
		return piece(index).getPosForParam(((Double) param).doubleValue());
	}

	public Transform getPieceTransform(PrimPtOnObject pt, int index, double movDist, int direction) {
		return piece(index).getTransform(pt, movDist, direction);
	}

	public int incPieceIndexInDirection(int index, int direction) {
		int n = pieces.size();
		if (n == 0)
			return index;
		// With 4 pieces, index 3 in direction 0 becomes 0, and index 0 in direction 1 becomes (0 -
		// 1 + 4) % 4 = 3.
		return (direction == 0) ? (index + 1) % n : (index - 1 + n) % n;
	}

	public double length(GeomPanel gp) {
		double len = 0.0;
		for (int i = 0; i < pieces.size(); i++)
			len += piece(i).length(gp);
		return len;
	}

	public double lengthFromPtToBdy(PrimPtOnObject pt, int direction, int index) {
		return piece(index).lengthFromPtToBdy(pt, direction);
	}

	public double lengthOfPiece(int index, GeomPanel gp) {
		return piece(index).length(gp);
	}

	public int panelDistToCurveFromPanelPt(GeomPanel gp, int x, int y) {
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < pieces.size(); i++)
			best = Math.min(best, piece(i).panelDistToPanelPt(gp, x, y));
		return best;
	}

	static int toPanelDist(GeomPanel gp, double d) {
		// Scales a model distance by panel pixels per model unit along x: panel_size 600 with x
		// from -2 to 2 turns 0.5 into 75 pixels; the cast truncates.
		return (int) (d * gp.panel_size / (gp.xmax - gp.xmin));
	}

	/** A Euclidean segment, or a whole line when infinite (its place then runs over the view). */
	static class EuclLinePiece extends CLPiece {
		Complex z1, z2;
		boolean infinite;

		EuclLinePiece(Complex z1, Complex z2, boolean infinite, boolean reversed) {
			super(0, reversed);
			this.z1 = z1;
			this.z2 = z2;
			this.infinite = infinite;
		}

		public CLPiece reverseClone() {
			return new EuclLinePiece(z1, z2, infinite, !isReversed);
		}

		double paramOf(VirtPoint vp) {
			return PrimGenericLinear.euclParam(z1, z2, vp.x, vp.y,
					infinite ? PrimGenericLinear.LINE : PrimGenericLinear.SEGMENT);
		}

		public double distToPosition(GeomPanel gp, Object pos) {
			VirtPoint vp = getVirtPointFor(pos);
			Complex z = PrimGenericLinear.euclPointAt(z1, z2, paramOf(vp));
			return Math.hypot(vp.x - z.real(), vp.y - z.imag());
		}

		public int panelDistToPanelPt(GeomPanel gp, int x, int y) {
			return toPanelDist(gp, distToPosition(gp, VirtPoint.makeFromPanel(gp, x, y)));
		}

		public Object nearestPtOnPieceTo(PrimPtOnObject pt) {
			Complex z = PrimGenericLinear.euclPointAt(z1, z2, paramOf(new VirtPoint(pt.complex())));
			return new VirtPoint(z);
		}

		public double length(GeomPanel gp) {
			double len = GeomMath.euclDistance(z1, z2);
			if (infinite)
				return len * 2.0 * Math.hypot(gp.xmax - gp.xmin, gp.ymax - gp.ymin);
			return len;
		}

		public double lengthFromPtToBdy(PrimPtOnObject pt, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			double t = paramOf(new VirtPoint(pt.complex()));
			double len = GeomMath.euclDistance(z1, z2);
			if (infinite)
				return length(pt.gp);
			// The place runs from z1 at 0 to z2 at 1: at t = 0.25 on a segment of length 8,
			// direction 0 gives 6 and direction 1 gives 2.
			return (direction == 0) ? (1.0 - t) * len : t * len;
		}

		public Transform getTransform(PrimPtOnObject pt, double movDist, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			double len = GeomMath.euclDistance(z1, z2);
			// Coincident ends give the identity move instead of a division by zero.
			if (len == 0.0)
				return new Translate(0.0, 0.0);
			// Moves movDist along the unit direction from z1 to z2: with z1 = 0, z2 = 3+4i and
			// movDist 10, s = 2 and the move is (6, 8); direction 1 negates it.
			double s = ((direction == 0) ? movDist : -movDist) / len;
			return new Translate(s * (z2.real() - z1.real()), s * (z2.imag() - z1.imag()));
		}

		public double getParamForPt(PrimPtOnObject pt) {
			return paramOf(new VirtPoint(pt.complex()));
		}

		public Object getPosForParam(double param) {
			return new VirtPoint(PrimGenericLinear.euclPointAt(z1, z2, param));
		}
	}

	/** Arc of a Euclidean circle from sa to ea degrees counterclockwise (0 to 360: whole circle). */
	static class EuclArcPiece extends CLPiece {
		Complex ec;
		double er, sa, ea;

		EuclArcPiece(Complex ec, double er, double sa, double ea, boolean reversed) {
			super(0, reversed);
			this.ec = ec;
			this.er = er;
			this.sa = sa;
			this.ea = ea;
		}

		public CLPiece reverseClone() {
			return new EuclArcPiece(ec, er, sa, ea, !isReversed);
		}

		double sweep() {
			double d = ea - sa;
			// Counterclockwise span in degrees: sa 350 and ea 10 give -340 + 360 = 20, and sa
			// equal to ea gives 360, the whole circle.
			if (d <= 0.0)
				d += 360.0;
			return Math.min(d, 360.0);
		}

		/** Place (0 to 1) of the angle nearest to vp along the arc. */
		double paramOf(VirtPoint vp) {
			double a = Math.toDegrees(Math.atan2(vp.y - ec.imag(), vp.x - ec.real()));
			double d = a - sa;
			// Wraps the offset into 0 up to 360, so an angle of -90 with sa 0 becomes 270.
			d = d - 360.0 * Math.floor(d / 360.0);
			double sw = sweep();
			if (d <= sw)
				return d / sw;
			// beyond the end: the nearer end
			return ((d - sw) < (360.0 - d)) ? 1.0 : 0.0;
		}

		public Object getPosForParam(double param) {
			double a = Math.toRadians(sa + param * sweep());
			return new VirtPoint(ec.real() + er * Math.cos(a), ec.imag() + er * Math.sin(a));
		}

		public double distToPosition(GeomPanel gp, Object pos) {
			VirtPoint vp = getVirtPointFor(pos);
			VirtPoint near = (VirtPoint) getPosForParam(paramOf(vp));
			return Math.hypot(vp.x - near.x, vp.y - near.y);
		}

		public int panelDistToPanelPt(GeomPanel gp, int x, int y) {
			return toPanelDist(gp, distToPosition(gp, VirtPoint.makeFromPanel(gp, x, y)));
		}

		public Object nearestPtOnPieceTo(PrimPtOnObject pt) {
			return getPosForParam(paramOf(new VirtPoint(pt.complex())));
		}

		public double length(GeomPanel gp) {
			return Math.toRadians(sweep()) * er;
		}

		public double lengthFromPtToBdy(PrimPtOnObject pt, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			double t = getParamForPt(pt);
			return ((direction == 0) ? (1.0 - t) : t) * length(pt.gp);
		}

		public Transform getTransform(PrimPtOnObject pt, double movDist, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			// Turns about the drawn centre by the angle that covers movDist of arc, movDist / er;
			// a zero radius gives no turn.
			double angle = (er == 0.0) ? 0.0 : movDist / er;
			return new Rotate(ec, (direction == 0) ? angle : -angle);
		}

		public double getParamForPt(PrimPtOnObject pt) {
			return paramOf(new VirtPoint(pt.complex()));
		}
	}

	/** Arc of a circle of the sphere: first turned about c by 0 to sweep radians. */
	static class SphereArcPiece extends CLPiece {
		Vector3D c, first;
		double r, sweep;

		SphereArcPiece(Vector3D c, Vector3D first, double r, double sweep, boolean reversed) {
			super(2, reversed);
			this.c = c;
			this.first = first;
			this.r = r;
			this.sweep = sweep;
		}

		public CLPiece reverseClone() {
			return new SphereArcPiece(c, first, r, sweep, !isReversed);
		}

		/** Place (0 to 1) of the nearest point of the arc to p. */
		double paramOf(Vector3D p) {
			Vector3D w = PrimGenericLinear.ellipFoot(p, c);
			// When the foot of p or of first cannot be formed, the place falls back to 0, the
			// start of the arc.
			if (w == null)
				return 0.0;
			Vector3D f = PrimGenericLinear.ellipFoot(first, c);
			if (f == null)
				return 0.0;
			double a = PrimGenericLinear.signedAngle(f, w, c);
			// Puts the signed turn from first into 0 up to 2 pi, so the arc is measured one way
			// round from first.
			if (a < 0.0)
				a += 2.0 * Math.PI;
			if (a <= sweep)
				return (sweep == 0.0) ? 0.0 : a / sweep;
			return ((a - sweep) < (2.0 * Math.PI - a)) ? 1.0 : 0.0;
		}

		public Object getPosForParam(double param) {
			return PrimGenericLinear.ellipRotate(first, c, param * sweep);
		}

		public double distToPosition(GeomPanel gp, Object pos) {
			Vector3D p = (pos instanceof Vector3D) ? (Vector3D) pos
					: Vector3D.toSphere(new Complex(getVirtPointFor(pos)));
			Vector3D near = (Vector3D) getPosForParam(paramOf(p));
			return near.getRadianAngleTo(p);
		}

		public int panelDistToPanelPt(GeomPanel gp, int x, int y) {
			Vector3D p = Vector3D.toSphere(EllipGraphics.getCoordForPanel(gp, x, y));
			Vector3D near = (Vector3D) getPosForParam(paramOf(p));
			java.awt.Point a = PrimGenericLinear.toPanel(gp, near);
			// Measured in pixels between the click and the panel image of the nearest arc point,
			// not in sphere units.
			return (int) a.distance(x, y);
		}

		public Object nearestPtOnPieceTo(PrimPtOnObject pt) {
			return getPosForParam(paramOf(pt.spherePoint()));
		}

		public double length(GeomPanel gp) {
			// A circle of spherical radius r on the unit sphere has ordinary radius sin r, so a
			// great circle (r = pi / 2) swept 2 pi has length 2 pi.
			return sweep * Math.sin(r);
		}

		public double lengthFromPtToBdy(PrimPtOnObject pt, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			double t = getParamForPt(pt);
			return ((direction == 0) ? (1.0 - t) : t) * length(pt.gp);
		}

		public Transform getTransform(PrimPtOnObject pt, double movDist, int direction) {
			if (isReversed)
				direction = switchDirection(direction);
			double s = Math.sin(r);
			// Turns about c by the angle whose arc on this circle is movDist; when sin r is 0 the
			// circle is a single point and there is no turn.
			double angle = (s == 0.0) ? 0.0 : movDist / s;
			return new EllipRotate(c, (direction == 0) ? angle : -angle);
		}

		public double getParamForPt(PrimPtOnObject pt) {
			return paramOf(pt.spherePoint());
		}
	}
}
