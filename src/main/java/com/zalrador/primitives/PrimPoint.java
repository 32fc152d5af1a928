package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.HyperComplex;
import com.zalrador.transform.Transform;
import java.util.Vector;

public class PrimPoint extends LabeledPrimitive {
	public static final int MAX_SIZE = 0;
	public static final int MIN_SIZE = 1;
	public double param1;
	public java.lang.Double param2;

	public PrimPoint() {
	}

	public PrimPoint(GeomPanel a0, double a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static int addNameToTypeStack(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String animString() {
		throw new UnsupportedOperationException("gap");
	}

	public Complex complex() {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawPoint(GeomPanel a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSelectedPoint(GeomPanel a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void drawSuperSelectedPoint(GeomPanel a0, Complex a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) throws EvalException {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D getEllipVector3DSetBySwitch(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public int getLabelAngleViewIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public int getLabelCoordViewIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public int getPanelX() {
		throw new UnsupportedOperationException("gap");
	}

	public int getPanelY() {
		throw new UnsupportedOperationException("gap");
	}

	public double getPhi() {
		throw new UnsupportedOperationException("gap");
	}

	public static PrimPoint getPointFromVector(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public double getS() {
		throw new UnsupportedOperationException("gap");
	}

	public int getSize() {
		throw new UnsupportedOperationException("gap");
	}

	public double getTheta() {
		throw new UnsupportedOperationException("gap");
	}

	public int getX() {
		throw new UnsupportedOperationException("gap");
	}

	public double getY() {
		throw new UnsupportedOperationException("gap");
	}

	public HyperComplex hyperComplex() {
		throw new UnsupportedOperationException("gap");
	}

	public void initLabelVis() {
		throw new UnsupportedOperationException("gap");
	}

	public void resetSpecialPrentsForTransform(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void resetTransformState(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean sameType(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setAttributesOnly(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFromComplex(Complex a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFromParams(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFromPoint(PrimPoint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFromVector3D(Vector3D a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setInactive() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIntersectVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelAngleView(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelCoordView(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setSize(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector3D spherePoint() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive transformCloneVer10(PrimTransform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void transformSpecialParents(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public TurtlePoint turtlePoint() {
		throw new UnsupportedOperationException("gap");
	}

	public VirtPoint virtVal() {
		throw new UnsupportedOperationException("gap");
	}
}
