package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.EllipTranslate;
import com.zalrador.transform.HyperRotate;
import com.zalrador.transform.HyperTranslate;
import com.zalrador.transform.Transform;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

public class Undo {
	public GeomToolManager toolMgr;
	public int undoIndex;

	public Undo(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addApplyTransform(Transform a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCanvasSizeChange(GPData a0, GPData a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object addClearAction(Vector a0, Hashtable a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCopyAction(GeomClipboard a0, GeomClipboard a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCustomToolConstruction(CustomTool a0, Object a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addCutAction(Vector a0, Vector a1, GeomClipboard a2, GeomClipboard a3) {
		throw new UnsupportedOperationException("gap");
	}

	public void addEllipMoveAction(EllipTranslate a0, EllipRotate a1, Vector a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addHyperMoveAction(HyperTranslate a0, HyperRotate a1, Vector a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addModifierAction(PrimModifierRecord a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addMoveAction(Point a0, Point a1, Vector a2) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPasteAction(GeomClipboard a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPrimitive(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addSelMoveAction(Transform a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void addTraceMod(Vector a0, boolean a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object addTransformConstruction(PrimTransform a0, Object a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void adjustActionUndoRedoToIndex(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void clear() {
		throw new UnsupportedOperationException("gap");
	}

	public void freeComponents() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getActionVector() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getPrimsAtCurrentUndoLevel() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getUndoString(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void redoOneLevel() {
		throw new UnsupportedOperationException("gap");
	}

	public void setRedoMenuString() {
		throw new UnsupportedOperationException("gap");
	}

	public Object setStoringOfUndo(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setUndoMenuString() {
		throw new UnsupportedOperationException("gap");
	}

	public void undoOneLevel() {
		throw new UnsupportedOperationException("gap");
	}
}
