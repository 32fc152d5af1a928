package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class TextBox extends LabeledPrimitive {
	public FontMetrics fm;
	public boolean gpTextMode;
	public int height;
	public boolean isInputBox;
	public VirtPoint positionPt;
	public JTextField text;
	public TextUndoManager undoManager;
	public int width;

	public TextBox() {
	}

	public TextBox(GeomPanel a0, int a1, int a2, boolean a3) {
		throw new UnsupportedOperationException("gap");
	}

	public TextBox(GeomPanel a0, double a1, double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static SimpleNode evaluate(SimpleNode a0) throws EvalException {
		throw new UnsupportedOperationException("gap");
	}

	public int getCaretPosition() {
		throw new UnsupportedOperationException("gap");
	}

	public StyledDocument getStyledDocument() {
		throw new UnsupportedOperationException("gap");
	}

	public String getText() {
		throw new UnsupportedOperationException("gap");
	}

	public JTextComponent getTextPane() {
		throw new UnsupportedOperationException("gap");
	}

	public void keyDown(KeyEvent a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void mouseDrag(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Object selectAll() {
		throw new UnsupportedOperationException("gap");
	}

	public void setBoxOutline(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setCaretPosition(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontBold(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontFamily(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontItalic(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontOverArc(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontOverDoubleArrow(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontOverLeftArrow(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontOverRightArrow(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontOverline(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontSize(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontStrikeThrough(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontSubscript(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFontSuperscript(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setFontUnderline(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParagraphAlignment(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setText(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void unSelectAll() {
		throw new UnsupportedOperationException("gap");
	}

	/** Opens UndoManager's protected steps to the property panels. */
	public static class TextUndoManager extends UndoManager {
		public UndoableEdit editToBeUndone() {
			return super.editToBeUndone();
		}

		public void undoTo(UndoableEdit edit) {
			super.undoTo(edit);
		}

		public void redoTo(UndoableEdit edit) {
			super.redoTo(edit);
		}
	}
}
