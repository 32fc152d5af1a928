package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyTextData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.ParagraphView;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Styled text on the canvas at positionPt (its top left corner). The text lives in a JTextPane
 * that is painted onto the canvas; with the text tool the panel hands key strokes (keyDown) and
 * drags (mouseDrag) to the box it is editing, and the text toolbar styles the selected text
 * (the setFont... methods act on the selection, or on the typing style when nothing is
 * selected). Input boxes (gpTextMode, set by their update) put the pane itself on the canvas so
 * the user types into it.
 */
public class TextBox extends LabeledPrimitive {
	public static String name = "textbox";

	// gap between the text and the outline, in pixels
	public static final int BORDER = 3;
	// width of an empty box, so that it can still be seen and clicked
	public static final int MIN_WIDTH = 12;

	public FontMetrics fm;
	public boolean gpTextMode;
	public int height;
	public boolean isInputBox;
	public VirtPoint positionPt;
	public JTextPane text;
	public TextUndoManager undoManager;
	public int width;

	protected boolean boxOutline = true;
	protected boolean textVisible = true;

	public TextBox() {
	}

	/**
	 * A box at panel position (x, y); editable is false for boxes only the program writes.
	 */
	public TextBox(GeomPanel a0, int a1, int a2, boolean a3) {
		super(a0);
		positionPt = VirtPoint.makeFromPanel(a0, a1, a2);
		initText(a3);
	}

	public TextBox(GeomPanel gp, int x, int y) {
		this(gp, x, y, true);
	}

	/**
	 * A box at virtual position (vx, vy).
	 */
	public TextBox(GeomPanel a0, double a1, double a2) {
		super(a0);
		positionPt = new VirtPoint(a1, a2);
		initText(true);
	}

	private void initText(boolean editable) {
		text = new JTextPane();
		text.setEditorKit(new TextBoxEditorKit());
		text.setEditable(editable);
		text.setOpaque(false);
		text.setMargin(new Insets(1, 2, 1, 2));
		text.setFont(getPrimFont());
		text.getCaret().setSelectionVisible(true);
		// the caret follows edits made outside the event thread too (file reading)
		((DefaultCaret) text.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		undoManager = new TextUndoManager();
		text.getDocument().addUndoableEditListener(undoManager);
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				processKeyEvent(e);
				// an input box holds one line: Enter commits instead of breaking the line
				if (isInputBox && e.getKeyCode() == KeyEvent.VK_ENTER)
					e.consume();
			}
		});
		layoutText();
	}

	/**
	 * Key strokes typed into the pane of an input box; input boxes act on them.
	 */
	public void processKeyEvent(KeyEvent e) {
	}

	/* ====== the file form: textbox(x, y, "text") ====== */

	public static SimpleNode evaluate(SimpleNode a0) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(a0);
		SimpleNode varValue = a0.eval();
		if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 3)
			throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);
		SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
		if (!(op3 instanceof ASTStringNode))
			return null;
		TextBox result;
		// integer coordinates are panel pixels, real ones virtual coordinates
		if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
			result = new TextBox(evalGP, SimpleMath.integerVal(op1), SimpleMath.integerVal(op2), true);
		else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))
			result = new TextBox(evalGP, SimpleMath.realVal(op1), SimpleMath.realVal(op2));
		else
			return null;
		result.setText(unescape(((ASTStringNode) op3).unquotedVal()));
		ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	public String toBaseString() {
		return name + "(" + positionPt.getX() + ", " + positionPt.getY() + ", \"" + escape(getText()) + "\")";
	}

	// backslashes and quotes are written with a backslash before them
	static String escape(String str) {
		return str.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static String unescape(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length())
				c = str.charAt(++i);
			sb.append(c);
		}
		return sb.toString();
	}

	public String name() {
		return name;
	}

	public PropertyData getPropertyData() {
		return new PropertyTextData(this);
	}

	/* ====== text and caret ====== */

	public int getCaretPosition() {
		return text.getCaretPosition();
	}

	public void setCaretPosition(int a0) {
		text.setCaretPosition(a0);
	}

	public StyledDocument getStyledDocument() {
		return text.getStyledDocument();
	}

	public String getText() {
		StyledDocument doc = text.getStyledDocument();
		try {
			return doc.getText(0, doc.getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	/**
	 * Replaces the whole text; the new text takes the style of the old first character.
	 */
	public void setText(String a0) {
		StyledDocument doc = text.getStyledDocument();
		AttributeSet a;
		if (doc.getLength() > 0)
			a = doc.getCharacterElement(0).getAttributes().copyAttributes();
		else
			a = text.getInputAttributes().copyAttributes();
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, a0, a);
		} catch (BadLocationException e) {
		}
		layoutText();
	}

	public JTextComponent getTextPane() {
		return text;
	}

	public void selectAll() {
		text.selectAll();
	}

	public void unSelectAll() {
		text.setCaretPosition(text.getCaretPosition());
	}

	/* ====== editing with the text tool ====== */

	/**
	 * A key pressed while the panel edits this box: typing replaces the selection, Backspace and
	 * Delete remove, the arrow, Home and End keys move the caret (with Shift they select).
	 */
	public void keyDown(KeyEvent a0, int a1) {
		int keyCode = a0.getKeyCode();
		char c = a0.getKeyChar();
		StyledDocument doc = text.getStyledDocument();
		int dot = text.getCaretPosition();
		int len = doc.getLength();
		int start = text.getSelectionStart();
		int end = text.getSelectionEnd();
		try {
			switch (keyCode) {
				case KeyEvent.VK_BACK_SPACE:
					if (start != end)
						doc.remove(start, end - start);
					else if (dot > 0)
						doc.remove(dot - 1, 1);
					break;
				case KeyEvent.VK_DELETE:
					if (start != end)
						doc.remove(start, end - start);
					else if (dot < len)
						doc.remove(dot, 1);
					break;
				case KeyEvent.VK_LEFT:
					moveCaret(a0, start != end && !a0.isShiftDown() ? start : Math.max(dot - 1, 0));
					break;
				case KeyEvent.VK_RIGHT:
					moveCaret(a0, start != end && !a0.isShiftDown() ? end : Math.min(dot + 1, len));
					break;
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_UP:
					moveCaret(a0, 0);
					break;
				case KeyEvent.VK_END:
				case KeyEvent.VK_DOWN:
					moveCaret(a0, len);
					break;
				default:
					if (a0.isControlDown() || a0.isMetaDown() || c == KeyEvent.CHAR_UNDEFINED)
						break;
					if (c == '\r' || c == '\n')
						c = '\n';
					else if (Character.isISOControl(c) && c != '\t')
						break;
					text.replaceSelection(String.valueOf(c));
			}
		} catch (BadLocationException e) {
		}
		layoutText();
		gp.setAltered(true);
	}

	private void moveCaret(KeyEvent e, int pos) {
		if (e.isShiftDown())
			text.moveCaretPosition(pos);
		else
			text.setCaretPosition(pos);
	}

	/**
	 * A drag with the text tool selects the text from where the mouse went down to (x, y).
	 */
	public void mouseDrag(int a0, int a1) {
		Point pos = positionPt.convertToPanelCoords(gp);
		int p0 = text.viewToModel2D(new Point(gp.textbox_x - pos.x, gp.textbox_y - pos.y));
		int p1 = text.viewToModel2D(new Point(a0 - pos.x, a1 - pos.y));
		if (p0 < 0 || p1 < 0)
			return;
		text.setCaretPosition(p0);
		text.moveCaretPosition(p1);
	}

	/* ====== styles ====== */

	// applies a character attribute to the selection, or to the typing style if none
	private void setCharacterAttribute(Object key, Object value) {
		MutableAttributeSet a = new SimpleAttributeSet();
		a.addAttribute(key, value);
		text.setCharacterAttributes(a, false);
		layoutText();
	}

	public void setFontBold(boolean a0) {
		setCharacterAttribute(StyleConstants.Bold, Boolean.valueOf(a0));
	}

	public void setFontFamily(String a0) {
		setCharacterAttribute(StyleConstants.FontFamily, a0);
	}

	public void setFontItalic(boolean a0) {
		setCharacterAttribute(StyleConstants.Italic, Boolean.valueOf(a0));
	}

	public void setFontOverArc(boolean a0) {
		setCharacterAttribute(TextBoxStyleConstants.OverArc, Boolean.valueOf(a0));
	}

	public void setFontOverDoubleArrow(boolean a0) {
		setCharacterAttribute(TextBoxStyleConstants.OverDoubleArrow, Boolean.valueOf(a0));
	}

	public void setFontOverLeftArrow(boolean a0) {
		setCharacterAttribute(TextBoxStyleConstants.OverLeftArrow, Boolean.valueOf(a0));
	}

	public void setFontOverRightArrow(boolean a0) {
		setCharacterAttribute(TextBoxStyleConstants.OverRightArrow, Boolean.valueOf(a0));
	}

	public void setFontOverline(boolean a0) {
		setCharacterAttribute(TextBoxStyleConstants.Overline, Boolean.valueOf(a0));
	}

	public void setFontSize(int a0) {
		setCharacterAttribute(StyleConstants.FontSize, Integer.valueOf(a0));
	}

	public void setFontStrikeThrough(boolean a0) {
		setCharacterAttribute(StyleConstants.StrikeThrough, Boolean.valueOf(a0));
	}

	public void setFontSubscript(boolean a0) {
		setCharacterAttribute(StyleConstants.Subscript, Boolean.valueOf(a0));
	}

	public void setFontSuperscript(boolean a0) {
		setCharacterAttribute(StyleConstants.Superscript, Boolean.valueOf(a0));
	}

	public void setFontUnderline(boolean a0) {
		setCharacterAttribute(StyleConstants.Underline, Boolean.valueOf(a0));
	}

	/**
	 * a0 is a StyleConstants alignment; it applies to the paragraphs of the selection.
	 */
	public void setParagraphAlignment(int a0) {
		MutableAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setAlignment(a, a0);
		text.setParagraphAttributes(a, false);
		layoutText();
	}

	/**
	 * Colours the selected text, or all of it when nothing is selected.
	 */
	public void setColor(Color c) {
		super.setColor(c);
		if (text == null || c == null)
			return;
		MutableAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setForeground(a, c);
		if (text.getSelectionStart() == text.getSelectionEnd()) {
			text.getStyledDocument().setCharacterAttributes(0, text.getStyledDocument().getLength(), a, false);
			text.getInputAttributes().addAttributes(a);
		}
		else
			text.setCharacterAttributes(a, false);
	}

	/**
	 * The font of the whole text (font dialog, setfont); the caret and selection are kept.
	 */
	public void setPrimFont(Font f) {
		super.setPrimFont(f);
		if (text == null || f == null)
			return;
		int dot = text.getCaret().getDot();
		int mark = text.getCaret().getMark();
		text.setFont(f);
		selectAll();
		setFontSize(f.getSize());
		setFontFamily(f.getFamily());
		setFontBold(f.isBold());
		setFontItalic(f.isItalic());
		text.setCaretPosition(mark);
		text.moveCaretPosition(dot);
		MutableAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setFontSize(a, f.getSize());
		StyleConstants.setFontFamily(a, f.getFamily());
		StyleConstants.setBold(a, f.isBold());
		StyleConstants.setItalic(a, f.isItalic());
		text.getInputAttributes().addAttributes(a);
		layoutText();
	}

	/* ====== size, position and drawing ====== */

	/**
	 * Sizes the pane to its text, unwrapped: width and height are the box's size in pixels.
	 */
	public void layoutText() {
		if (gp != null)
			fm = gp.canvas.getFontMetrics(getPrimFont());
		text.setSize(0, 0);
		Dimension d = text.getPreferredSize();
		width = Math.max(d.width, MIN_WIDTH);
		height = d.height;
		text.setSize(width, height);
	}

	public void setBoxOutline(boolean a0) {
		boxOutline = a0;
	}

	public void setTextVisible(boolean val) {
		textVisible = val;
		if (text.getParent() != null)
			text.setVisible(val);
	}

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas()) {
			if (text.getParent() != null)
				text.setVisible(false);
			return;
		}
		layoutText();
		Point pos = positionPt.convertToPanelCoords(gp);
		Graphics2D g2 = gp.canvas.getOurGraphics();
		if (gpTextMode)
			placeOnCanvas(pos);
		else if (textVisible) {
			Graphics2D g = (Graphics2D) g2.create(pos.x, pos.y, width, height);
			text.paint(g);
			if (gp.currentTextBox == this && gp.getToolMode() == 6)
				drawCaret(g);
			g.dispose();
		}
		if (boxOutline && gp.getToolMode() == 6) {
			g2.setColor(Color.lightGray);
			g2.setStroke(new BasicStroke(1.0f));
			g2.drawRect(pos.x - BORDER, pos.y - BORDER, width + 2 * BORDER, height + 2 * BORDER);
		}
		if (isSelected() && !isInputBox)
			drawSelected(g2, pos.x - BORDER, pos.y - BORDER, width + 2 * BORDER, height + 2 * BORDER);
	}

	// the pane of an input box sits on the canvas itself
	private void placeOnCanvas(Point pos) {
		if (text.getParent() != gp.canvas) {
			gp.canvas.setLayout(null);
			gp.canvas.add(text);
			text.setOpaque(true);
		}
		text.setBounds(pos.x, pos.y, width, height);
		if (text.isVisible() != textVisible)
			text.setVisible(textVisible);
	}

	private void drawCaret(Graphics2D g) {
		try {
			Rectangle2D r = text.modelToView2D(text.getCaretPosition());
			if (r == null)
				return;
			g.setColor(Color.black);
			int x = (int) r.getX();
			g.drawLine(x, (int) r.getY(), x, (int) (r.getY() + r.getHeight()) - 1);
		} catch (BadLocationException e) {
		}
	}

	/**
	 * The selection frame drawn around a selected box (x, y, w, h in panel pixels).
	 */
	public void drawSelected(Graphics2D a0, int a1, int a2, int a3, int a4) {
		a0.setColor(BasicGraphics.SELECT_LINE_COLOR);
		a0.setStroke(new BasicStroke(1.0f));
		a0.drawRect(a1, a2, a3, a4);
		a0.drawRect(a1 - 1, a2 - 1, a3 + 2, a4 + 2);
	}

	public int distanceFrom(int x, int y) {
		Point pos = positionPt.convertToPanelCoords(gp);
		Rectangle r = new Rectangle(pos.x - BORDER, pos.y - BORDER, width + 2 * BORDER, height + 2 * BORDER);
		if (r.contains(x, y))
			return 0;
		return 1000;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		Point pos = positionPt.convertToPanelCoords(gp);
		return new Rectangle(x, y, w, h).contains(new Rectangle(pos.x, pos.y, width, height));
	}

	/**
	 * Moving a text box moves its corner point.
	 */
	public void transform(Transform t) {
		if (isTransformed())
			return;
		t.apply(positionPt);
		setTransformed(true);
		if (group != null)
			group.transform(t);
	}

	public void removeSelf() {
		super.removeSelf();
		Container parent = text.getParent();
		if (parent != null) {
			parent.remove(text);
			parent.repaint();
		}
	}

	/**
	 * Editor kit whose text runs are TextBoxLabelViews, so the over styles are drawn.
	 */
	static class TextBoxEditorKit extends StyledEditorKit {
		private static final ViewFactory factory = new ViewFactory() {
			public View create(Element elem) {
				String kind = elem.getName();
				if (AbstractDocument.ContentElementName.equals(kind))
					return new TextBoxLabelView(elem);
				if (AbstractDocument.ParagraphElementName.equals(kind))
					return new ParagraphView(elem);
				if (AbstractDocument.SectionElementName.equals(kind))
					return new BoxView(elem, View.Y_AXIS);
				if (StyleConstants.ComponentElementName.equals(kind))
					return new ComponentView(elem);
				if (StyleConstants.IconElementName.equals(kind))
					return new IconView(elem);
				return new TextBoxLabelView(elem);
			}
		};

		public ViewFactory getViewFactory() {
			return factory;
		}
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
