package com.zalrador.primitives;

import javax.swing.text.Element;
import javax.swing.text.GlyphView;

public class TextBoxLabelView extends GlyphView {
	public TextBoxLabelView(Element a0) {
		super(a0);
	}

	public Object getVerticalOffset() {
		throw new UnsupportedOperationException("gap");
	}

	public void validatePainter() {
		throw new UnsupportedOperationException("gap");
	}
}
