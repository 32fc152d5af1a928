package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

public class Selector {
	public boolean hasSelected;
	public LabeledPrimitive singleFound;

	public Selector(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void clear() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getCurrentSelectedPrimAt(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getLabelSelection(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void hideAll(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void selectAll(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setChildrenSelectionFor(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFromSelectionBox(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setMouseDownSelection(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setMouseUpSelection(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setNextSelection(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParentSelectionFor(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}
}
