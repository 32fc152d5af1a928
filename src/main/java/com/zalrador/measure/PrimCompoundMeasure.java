package com.zalrador.measure;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.SimpleNode;
import java.util.Vector;

public class PrimCompoundMeasure extends PrimMeasure {
	public PrimCompoundMeasure(GeomPanel a0, SimpleNode a1, String a2, Vector a3) {
		throw new UnsupportedOperationException("gap");
	}
}
