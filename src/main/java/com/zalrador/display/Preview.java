package com.zalrador.display;

import java.awt.Component;
import java.awt.print.Pageable;

public class Preview extends Component {
	public Preview(Pageable a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setOrientation(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setScale(double a0) {
		throw new UnsupportedOperationException("gap");
	}
}
