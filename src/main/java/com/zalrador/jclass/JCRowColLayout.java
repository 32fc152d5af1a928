package com.zalrador.jclass;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Grid of rows and columns filled row by row in the order components were added. Unlike
 * GridLayout the cells need not be equal: each column is as wide as its widest component and each
 * row as tall as its tallest. Space beyond that is shared out evenly, and every component fills
 * its cell. More components than rows * columns add further rows.
 */
public class JCRowColLayout implements LayoutManager {
	private int rows;
	private int cols;
	private int hgap;
	private int vgap;

	public JCRowColLayout(int a0, int a1) {
		this(a0, a1, 0, 0);
	}

	public JCRowColLayout(int a0, int a1, int a2, int a3) {
		rows = a0;
		cols = a1;
		hgap = a2;
		vgap = a3;
	}

	public void addLayoutComponent(String a0, Component a1) {
	}

	public void layoutContainer(Container a0) {
		synchronized (a0.getTreeLock()) {
			int n = a0.getComponentCount();
			int nrows = rowCount(n);
			int[] widths = new int[cols];
			int[] heights = new int[nrows];
			measure(a0, widths, heights, true);
			Insets insets = a0.getInsets();
			int extraW = a0.getWidth() - insets.left - insets.right - total(widths, hgap);
			int extraH = a0.getHeight() - insets.top - insets.bottom - total(heights, vgap);
			if (extraW > 0)
				share(widths, extraW);
			if (extraH > 0)
				share(heights, extraH);
			int y = insets.top;
			for (int r = 0; r < nrows; r++) {
				int x = insets.left;
				for (int c = 0; c < cols; c++) {
					int i = r * cols + c;
					if (i < n)
						a0.getComponent(i).setBounds(x, y, widths[c], heights[r]);
					x += widths[c] + hgap;
				}
				y += heights[r] + vgap;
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
	}

	private int rowCount(int n) {
		return Math.max(rows, (n + cols - 1) / cols);
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int[] widths = new int[cols];
			int[] heights = new int[rowCount(parent.getComponentCount())];
			measure(parent, widths, heights, preferred);
			Insets insets = parent.getInsets();
			return new Dimension(insets.left + insets.right + total(widths, hgap),
					insets.top + insets.bottom + total(heights, vgap));
		}
	}

	private void measure(Container parent, int[] widths, int[] heights, boolean preferred) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component comp = parent.getComponent(i);
			Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
			widths[i % cols] = Math.max(widths[i % cols], d.width);
			heights[i / cols] = Math.max(heights[i / cols], d.height);
		}
	}

	private static int total(int[] sizes, int gap) {
		int sum = 0;
		for (int i = 0; i < sizes.length; i++)
			sum += sizes[i];
		return sizes.length == 0 ? 0 : sum + gap * (sizes.length - 1);
	}

	private static void share(int[] sizes, int extra) {
		for (int i = 0; i < sizes.length; i++)
			sizes[i] += extra / sizes.length + (i < extra % sizes.length ? 1 : 0);
	}
}
