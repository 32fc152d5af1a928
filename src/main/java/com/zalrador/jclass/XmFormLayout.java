package com.zalrador.jclass;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;

/**
 * Form layout driven by attachment strings such as "Scroller.top=form.top": the named side of the
 * component added under that name is fixed to the same side of the form (inside its insets). A
 * side with no attachment follows from the component's preferred size; with neither side of an
 * axis attached the component sits at the top or left edge.
 */
public class XmFormLayout implements LayoutManager {
	private HashMap attachments = new HashMap();
	private HashMap names = new HashMap();

	public XmFormLayout(String[] a0) {
		for (int i = 0; i < a0.length; i++) {
			String constraint = a0[i].trim();
			int eq = constraint.indexOf('=');
			attachments.put(constraint.substring(0, eq).trim(), constraint.substring(eq + 1).trim());
		}
	}

	public void addLayoutComponent(String a0, Component a1) {
		names.put(a1, a0);
	}

	public void layoutContainer(Container a0) {
		synchronized (a0.getTreeLock()) {
			Insets insets = a0.getInsets();
			int left = insets.left;
			int top = insets.top;
			int right = a0.getWidth() - insets.right;
			int bottom = a0.getHeight() - insets.bottom;
			for (int i = 0; i < a0.getComponentCount(); i++) {
				Component comp = a0.getComponent(i);
				String name = (String) names.get(comp);
				Dimension d = comp.getPreferredSize();
				boolean l = attached(name, "left");
				boolean r = attached(name, "right");
				boolean t = attached(name, "top");
				boolean b = attached(name, "bottom");
				int x = (r && !l) ? right - d.width : left;
				int w = (l && r) ? right - left : d.width;
				int y = (b && !t) ? bottom - d.height : top;
				int h = (t && b) ? bottom - top : d.height;
				comp.setBounds(x, y, w, h);
			}
		}
	}

	public Dimension minimumLayoutSize(Container a0) {
		return layoutSize(a0, false);
	}

	public Dimension preferredLayoutSize(Container a0) {
		return layoutSize(a0, true);
	}

	public void removeLayoutComponent(Component a0) {
		names.remove(a0);
	}

	private boolean attached(String name, String side) {
		return name != null && ("form." + side).equals(attachments.get(name + "." + side));
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int w = 0;
			int h = 0;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component comp = parent.getComponent(i);
				Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
				w = Math.max(w, d.width);
				h = Math.max(h, d.height);
			}
			Insets insets = parent.getInsets();
			return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
		}
	}
}
