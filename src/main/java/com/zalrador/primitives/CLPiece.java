package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.Transform;

/**
 * One piece of a CurviLinear boundary curve. A position on a piece is a VirtPoint (Euclidean), a
 * HyperComplex (hyperbolic) or a Vector3D (elliptic); a place on it is a parameter from 0 to 1.
 * Direction 0 runs from the start of the piece to its end, 1 back; a reversed piece swaps them.
 */
public abstract class CLPiece {
	/** 0 Euclidean, 1 hyperbolic, 2 elliptic */
	public int geomType;
	public boolean isReversed;

	public CLPiece(int geomType) {
		this(geomType, false);
	}

	public CLPiece(int geomType, boolean reversed) {
		this.geomType = geomType;
		this.isReversed = reversed;
	}

	public abstract CLPiece reverseClone();

	public abstract int panelDistToPanelPt(GeomPanel gp, int x, int y);

	public abstract double distToPosition(GeomPanel gp, Object pos);

	public abstract Object nearestPtOnPieceTo(PrimPtOnObject pt);

	public abstract double length(GeomPanel gp);

	public abstract double lengthFromPtToBdy(PrimPtOnObject pt, int direction);

	public abstract Transform getTransform(PrimPtOnObject pt, double movDist, int direction);

	public abstract double getParamForPt(PrimPtOnObject pt);

	public abstract Object getPosForParam(double param);

	/** The model point of a position, as a VirtPoint (a sphere point by its plane image). */
	public VirtPoint getVirtPointFor(Object pos) {
		if (pos == null)
			return null;
		if (pos instanceof VirtPoint)
			return (VirtPoint) pos;
		if (pos instanceof Vector3D)
			return new VirtPoint(((Vector3D) pos).toComplex());
		return new VirtPoint((Complex) pos);
	}

	public int switchDirection(int direction) {
		return (direction == 0) ? 1 : 0;
	}
}
