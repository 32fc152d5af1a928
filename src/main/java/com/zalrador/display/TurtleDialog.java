package com.zalrador.display;

import java.awt.Frame;
import com.zalrador.parser.ASTListNode;
import java.awt.Color;
import javax.swing.JFileChooser;

public class TurtleDialog extends OkayDialog {
	public TurtleDialog(Frame f, String title, boolean modal) {
		super(f, title, modal);
	}

	public JFileChooser addColorButton;
	public ColorBar cb;
	public ColorBar fixedCB;

	public void clear() {
		throw new UnsupportedOperationException("gap");
	}

	public Object setAxiomText(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setProdsFromList(ASTListNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setTurtleColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}
}
