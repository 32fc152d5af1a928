package com.zalrador.display.propertyPanels;

import com.zalrador.display.PropertiesDialog;
import java.awt.Stroke;

public class CurveStylePanel extends GenericStylePanel {
	public CurveStylePanel(PropertiesDialog a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setClosed() {
		throw new UnsupportedOperationException("gap");
	}

	public void setOpen() {
		throw new UnsupportedOperationException("gap");
	}

	public void setStroke(Stroke a0) {
		throw new UnsupportedOperationException("gap");
	}
}
