package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * A polyline of a polygonal object, held as its first numPtsInPiece virtual points.
 */
public class PolyPiece {
	public GeomPanel gp;
	public int numPtsInPiece;
	public double[] xVals;
	public double[] yVals;

	/** The values are copied, so later changes to the arrays do not reach the piece. */
	public PolyPiece(GeomPanel gp, double[] xVals, double[] yVals, int numPts) {
		this.gp = gp;
		this.numPtsInPiece = numPts;
		this.xVals = new double[numPts];
		this.yVals = new double[numPts];
		System.arraycopy(xVals, 0, this.xVals, 0, numPts);
		System.arraycopy(yVals, 0, this.yVals, 0, numPts);
	}

	/** Pixel distance from the panel point to the polyline; 10000 for an empty piece. */
	public int distanceFrom(int x, int y) {
		if (numPtsInPiece == 0)
			return 10000;
		Point a = new VirtPoint(xVals[0], yVals[0]).convertToPanelCoords(gp);
		double best = a.distance(x, y);
		for (int i = 1; i < numPtsInPiece; i++) {
			Point b = new VirtPoint(xVals[i], yVals[i]).convertToPanelCoords(gp);
			best = Math.min(best, Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y));
			a = b;
		}
		return (int) Math.min(best, 10000);
	}

	/** Index of the piece nearest to vp, or -1 when there is none. */
	public static int getNearestPolyPieceToPt(VirtPoint vp, Vector pieces) {
		int index = -1;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < pieces.size(); i++) {
			PolyPiece piece = (PolyPiece) pieces.elementAt(i);
			VirtPoint near = piece.nearestPtFrom(vp);
			if (near == null)
				continue;
			double d = Math.hypot(near.x - vp.x, near.y - vp.y);
			if (d < best) {
				best = d;
				index = i;
			}
		}
		return index;
	}

	/** The point of the polyline nearest to vp, or null for an empty piece. */
	public VirtPoint nearestPtFrom(VirtPoint vp) {
		if (numPtsInPiece == 0)
			return null;
		VirtPoint best = new VirtPoint(xVals[0], yVals[0]);
		double bestDist = Math.hypot(best.x - vp.x, best.y - vp.y);
		for (int i = 1; i < numPtsInPiece; i++) {
			double ax = xVals[i - 1], ay = yVals[i - 1];
			double dx = xVals[i] - ax, dy = yVals[i] - ay;
			double len2 = dx * dx + dy * dy;
			double t = (len2 == 0.0) ? 0.0 : ((vp.x - ax) * dx + (vp.y - ay) * dy) / len2;
			t = Math.max(0.0, Math.min(1.0, t));
			double nx = ax + t * dx, ny = ay + t * dy;
			double d = Math.hypot(nx - vp.x, ny - vp.y);
			if (d < bestDist) {
				bestDist = d;
				best = new VirtPoint(nx, ny);
			}
		}
		return best;
	}

	public void transform(Transform t) {
		for (int i = 0; i < numPtsInPiece; i++) {
			Complex z = new Complex(xVals[i], yVals[i]);
			t.apply(z);
			xVals[i] = z.real();
			yVals[i] = z.imag();
		}
	}

	/** Takes the points of another piece. */
	public void updateFromPiece(PolyPiece piece) {
		numPtsInPiece = piece.numPtsInPiece;
		xVals = (double[]) piece.xVals.clone();
		yVals = (double[]) piece.yVals.clone();
	}
}
