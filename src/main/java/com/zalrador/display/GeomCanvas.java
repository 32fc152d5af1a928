package com.zalrador.display;

import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.SelectionBox;
import com.zalrador.transform.Complex;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;
import javax.swing.JPanel;

public class GeomCanvas extends JPanel implements Printable, Pageable {
	public Vector addedPrims;
	public PageFormat format;
	public InfoBlurb infoBlurb;
	public Vector prim_vector;
	public Vector removedPrims;
	public boolean showResetMessage;

	public GeomCanvas(int a0, int a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addImmediateMouseOverPrimIntersect(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addImmediateMouseOverPrimPtOn(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object addImmediatePoint(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addImmediateSelected2PointFigure(int a0, Complex a1, Complex a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addImmediateSelectedPoint(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addImmediateSuperSelectedPoint(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void blinkSelect(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void blinkSelect(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void clear() {
		throw new UnsupportedOperationException("gap");
	}

	public ControlButton controlButtonPushedAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void fitToPage() {
		throw new UnsupportedOperationException("gap");
	}

	public void freeComponents() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumberOfPages() {
		throw new UnsupportedOperationException("gap");
	}

	public Graphics2D getOurGraphics() {
		throw new UnsupportedOperationException("gap");
	}

	public PageFormat getPageFormat(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Vector getPointConstructPrimsFromVector(Vector a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getPrim(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getPrim(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int getPrimVectorIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getPrimsFromIndex(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public PrinterJob getPrintJob() {
		throw new UnsupportedOperationException("gap");
	}

	public Printable getPrintable(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Dimension getSelectedSize() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasPrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive primCheckFor(Vector a0, String a1) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive primCheckFor(Vector a0, String a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive primitiveAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void primitiveNonPointAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimPoint primitivePointAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector primitivePointsAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector primitivesAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector primitivesInSelectionBox(SelectionBox a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int print(Graphics a0, PageFormat a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void printSelf(Graphics a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void removePrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setCanvasSize(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setEuclGraphicsModel(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFormatFromPJ(PrinterJob a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setHyperGraphicsModel(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setOkayToDraw(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimSlider sliderWithKnobAtPosition(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object undoFitToPage() {
		throw new UnsupportedOperationException("gap");
	}

	public void updateCursor(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object updateSelf() {
		throw new UnsupportedOperationException("gap");
	}
}
