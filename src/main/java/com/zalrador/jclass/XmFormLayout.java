package com.zalrador.jclass;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class XmFormLayout implements LayoutManager {
	public XmFormLayout(String[] a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void addLayoutComponent(String a0, Component a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void layoutContainer(Container a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Dimension minimumLayoutSize(Container a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Dimension preferredLayoutSize(Container a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeLayoutComponent(Component a0) {
		throw new UnsupportedOperationException("gap");
	}
}
