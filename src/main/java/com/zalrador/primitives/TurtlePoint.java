package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;

public class TurtlePoint {
	public TurtlePoint(TurtlePoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public TurtlePoint(double a0, double a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public TurtlePoint(Complex a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public TurtlePoint(Vector3D a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void applyTransform(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean equalsVector3D(Object a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getEllipValue() {
		throw new UnsupportedOperationException("gap");
	}

	public Complex getEuclValue() {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex getHyperValue() {
		throw new UnsupportedOperationException("gap");
	}

	public TurtlePoint makeAntiEllip() {
		throw new UnsupportedOperationException("gap");
	}
}
