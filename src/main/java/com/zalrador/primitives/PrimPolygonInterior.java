package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;

public abstract class PrimPolygonInterior extends PrimCircle {
	public PrimPolygonInterior() {
	}

	public PrimPolygonInterior(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String animString() {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector convertToVector(ASTListNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedBdy(PrimPolygonInterior a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getPolyPoints() {
		throw new UnsupportedOperationException("gap");
	}
}
