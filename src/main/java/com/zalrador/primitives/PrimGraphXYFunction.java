package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;

public class PrimGraphXYFunction extends PrimGraphFunction {
	public PrimGraphXYFunction(GeomPanel a0, String a1, String a2, double a3, double a4) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimGraphXYFunction(GeomPanel a0, String a1, String a2, double a3, double a4, Vector a5) {
		throw new UnsupportedOperationException("gap");
	}

	public double convertAxesXToVirtCoords(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double convertAxesYToVirtCoords(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double convertVirtYToAxesCoordSystem(double a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSimpleSelectedGraphFunction(PrimGraphXYFunction a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public ASTRealNode evaluateVirtX(double a0) {
		throw new UnsupportedOperationException("gap");
	}
}
