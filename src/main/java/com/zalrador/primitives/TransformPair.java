package com.zalrador.primitives;

import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.HyperTranslateToOrigin;
import com.zalrador.transform.Transform;
import com.zalrador.transform.Translate;

/**
 * One pair of a move button: point p1 is moved onto point p2 in subdiv equal steps. setTranslate
 * fixes, from the current places, the whole move and the step (a translation by 1/subdiv of the
 * distance along the same line, in the point's geometry); the moves do not follow later changes
 * of the points. A clone keeps the same points and moves, for undo and redo.
 */
public class TransformPair {
	public PrimPoint p1, p2;
	public int subdiv;
	public Transform fullTranslate, incTranslate;

	public TransformPair(PrimPoint p1, PrimPoint p2, int subdiv) {
		this.p1 = p1;
		this.p2 = p2;
		this.subdiv = subdiv;
	}

	public Object cloneOfMe() {
		TransformPair tp = new TransformPair(p1, p2, subdiv);
		tp.fullTranslate = fullTranslate;
		tp.incTranslate = incTranslate;
		return tp;
	}

	public void doIncTranslate() {
		p1.transform(incTranslate);
	}

	public void redoTranslate() {
		p1.transform(fullTranslate);
	}

	public void resetTransformState() {
		p1.resetTransformState(false);
	}

	public void setTranslate() {
		if (p1.isHyper()) {
			HyperComplex z1 = p1.hyperComplex();
			HyperComplex z2 = p2.hyperComplex();
			fullTranslate = new HyperTranslate(z1, z2);
			// the step's end: z2 seen from z1 at the origin, pulled in to 1/subdiv of the distance
			HyperTranslateToOrigin toOrigin = new HyperTranslateToOrigin(z1);
			HyperComplex w = new HyperComplex(z2);
			toOrigin.apply(w);
			double r = HyperComplex.abs(w);
			if (r > 0) {
				double nr = Math.tanh(w.getS() / subdiv / 2);
				w.set(w.real() * nr / r, w.imag() * nr / r);
			}
			toOrigin.invertSelf().apply(w);
			incTranslate = new HyperTranslate(z1, w);
		} else if (p1.isEllip()) {
			Vector3D v1 = p1.spherePoint();
			Vector3D v2 = p2.spherePoint();
			fullTranslate = new EllipTranslate(v1, v2);
			double n1 = v1.norm(), n2 = v2.norm();
			double x = v1.getX() / n1, y = v1.getY() / n1, z = v1.getZ() / n1;
			double qx = v2.getX() / n2, qy = v2.getY() / n2, qz = v2.getZ() / n2;
			double dot = x * qx + y * qy + z * qz;
			// unit direction at v1 toward v2 along their great circle
			double ux = qx - dot * x, uy = qy - dot * y, uz = qz - dot * z;
			double un = Math.sqrt(ux * ux + uy * uy + uz * uz);
			Vector3D step = new Vector3D(x, y, z);
			if (un > 1e-12) {
				double a = Math.atan2(un, dot) / subdiv;
				step = new Vector3D(x * Math.cos(a) + ux / un * Math.sin(a),
						y * Math.cos(a) + uy / un * Math.sin(a), z * Math.cos(a) + uz / un * Math.sin(a));
			}
			incTranslate = new EllipTranslate(v1, step);
		} else {
			double dx = p2.getX() - p1.getX();
			double dy = p2.getY() - p1.getY();
			fullTranslate = new Translate(dx, dy);
			incTranslate = new Translate(dx / subdiv, dy / subdiv);
		}
	}

	public void undoTranslate() {
		p1.transform(fullTranslate.invertSelf());
	}
}
