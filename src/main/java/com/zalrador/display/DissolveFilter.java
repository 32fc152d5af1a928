package com.zalrador.display;

import java.awt.image.ImageFilter;

public class DissolveFilter extends ImageFilter {
	public DissolveFilter(int a0) {
		throw new UnsupportedOperationException("gap");
	}
}
