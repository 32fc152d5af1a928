package com.zalrador.measure;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyMeasureData;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.Cases;
import com.zalrador.parser.ConstNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.TextBox;
import com.zalrador.primitives.TextBoxStyleConstants;
import com.zalrador.primitives.VirtPoint;
import java.util.Enumeration;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A text box showing a live value: each refresh writes measureString() ("name = value", or the
 * value alone when the name is hidden), which also stores the number in value. The name is the
 * subclass's default name or a custom one; underline and overline style (1 overline, 2 double
 * arrow, 3 left arrow, 4 right arrow, 5 arc) apply to the name only.
 */
public abstract class PrimMeasure extends TextBox {
	// where measures made from a selection go: down the left side of the panel
	public static final int MEASURE_X = 10;
	public static final int MEASURE_Y = 20;
	public static final int MEASURE_DY = 25;

	public String defaultNameString;
	public boolean hasBeenInitted;
	public boolean isUnderlined;
	public int overlineStyle;
	public ASTRealNode value;

	protected String nameString = null;
	protected boolean useCustomNameString = false;
	protected boolean nameVisible = true;
	// 1 while the calculator binds its terms: the measure then prints as its value
	protected int exprStringRepType = 0;

	public PrimMeasure() {
	}

	/**
	 * A measure at virtual position (vx, vy); editable as for TextBox.
	 */
	public PrimMeasure(GeomPanel a0, double a1, double a2, boolean a3) {
		super(a0, a1, a2);
		text.setEditable(a3);
		initMeasure();
	}

	/**
	 * A measure at panel position (x, y).
	 */
	public PrimMeasure(GeomPanel gp, int x, int y, boolean editable) {
		super(gp, x, y, editable);
		initMeasure();
	}

	/**
	 * A measure placed below the measures already on the panel.
	 */
	public PrimMeasure(GeomPanel a0) {
		super(a0, MEASURE_X, nextMeasureY(a0), false);
		initMeasure();
	}

	private void initMeasure() {
		value = new ASTRealNode(MathParserTreeConstants.JJTREALNODE);
		value.val = new Double(0.0);
		// the text is rewritten on every refresh, so its edits are not kept for undo
		text.getDocument().removeUndoableEditListener(undoManager);
		hasBeenInitted = true;
	}

	private static int nextMeasureY(GeomPanel gp) {
		int n = 0;
		for (Enumeration e = gp.canvas.prim_vector.elements(); e.hasMoreElements();) {
			Object lp = e.nextElement();
			if (lp instanceof PrimMeasure && !((PrimMeasure) lp).isRemoved())
				n++;
		}
		int y = MEASURE_Y + n * MEASURE_DY;
		if (gp.panel_size > 2 * MEASURE_Y)
			y = MEASURE_Y + (y - MEASURE_Y) % (gp.panel_size - 2 * MEASURE_Y);
		return y;
	}

	/**
	 * The text of the measure, "name = value" or the value; it also stores the value.
	 */
	public abstract String measureString();

	/* ====== value ====== */

	/**
	 * The current value (recomputed) in the units the program computes with.
	 */
	public double workingValue() {
		measureString();
		return value.val.doubleValue();
	}

	/**
	 * A measure bound in an expression (a const(...) term of the calculator) stands for its
	 * current value.
	 */
	public SimpleNode evalAsBound() throws EvalException {
		measureString();
		ASTRealNode node = new ASTRealNode(MathParserTreeConstants.JJTREALNODE);
		node.val = value.val;
		return node;
	}

	public SimpleNode evalAsBound(Cases cases) throws EvalException {
		return evalAsBound();
	}

	public String stringRep(boolean save) {
		if (exprStringRepType == 1) {
			measureString();
			return value.val.toString();
		}
		return super.stringRep(save);
	}

	/**
	 * Sets how the measures in the expression print: 1 as their values, 0 as objects.
	 */
	public static void setExprStringRepType(SimpleNode a0, int a1) {
		if (a0 == null)
			return;
		if (a0 instanceof PrimMeasure) {
			((PrimMeasure) a0).exprStringRepType = a1;
			return;
		}
		if (a0 instanceof ConstNode)
			setExprStringRepType(((ConstNode) a0).node, a1);
		for (int i = 0; i < a0.jjtGetNumChildren(); i++)
			setExprStringRepType((SimpleNode) a0.jjtGetChild(i), a1);
	}

	/* ====== number forms ====== */

	public static String precisionFormOf(double a0, int a1) {
		return ASTRealNode.precisionFormOf(a0, a1);
	}

	/**
	 * With the preferred number of decimals (PrefAgent.PREC_TYPE).
	 */
	public static String precisionFormOf(double a0) {
		return precisionFormOf(a0, PrefAgent.PREC_TYPE);
	}

	/**
	 * The calculator's form: the preferred decimals, more for small numbers so that their first
	 * digits show (0.05 gives 0.050, 0.005 gives 0.0050).
	 */
	public static String calcPrecisionFormOf(double a0) {
		double x = Math.abs(a0);
		int digits = PrefAgent.PREC_TYPE;
		if (x != 0.0 && x < 0.1 && !Double.isInfinite(x) && !Double.isNaN(x)) {
			int extra = (int) Math.ceil(-Math.log10(x)) - 1;
			digits = Math.min(digits + extra, 15);
		}
		if (Double.isNaN(a0) || Double.isInfinite(a0))
			return "" + a0;
		return precisionFormOf(a0, digits);
	}

	public String userPrecisionForm(double a0) {
		if (Double.isNaN(a0) || Double.isInfinite(a0))
			return "" + a0;
		return precisionFormOf(a0);
	}

	/* ====== name ====== */

	public String getLHSString() {
		return getNameString();
	}

	public String getNameString() {
		if (useCustomNameString && nameString != null)
			return nameString;
		if (defaultNameString != null)
			return defaultNameString;
		return name();
	}

	/**
	 * A name typed by the user; it is shown from now on.
	 */
	public void setNameString(String a0) {
		nameString = a0;
		useCustomNameString = true;
	}

	/**
	 * The name as read from a file (setmeasuretext sets the custom flag itself).
	 */
	public void setNameStringFromFileIO(String a0) {
		nameString = a0;
	}

	public boolean getUseCustomNameString() {
		return useCustomNameString;
	}

	public void setUseCustomNameString(boolean a0) {
		useCustomNameString = a0;
	}

	public boolean isNameVisible() {
		return nameVisible;
	}

	public void setNameVisible(boolean a0) {
		nameVisible = a0;
	}

	public boolean getNameUnderlined() {
		return isUnderlined;
	}

	public void setNameUnderlined(boolean a0) {
		isUnderlined = a0;
	}

	public int getNameOverlineStyle() {
		return overlineStyle;
	}

	public void setNameOverlineStyle(int a0) {
		overlineStyle = a0;
	}

	/**
	 * The measure as the calculator and tables name it, e.g. distance(A,B).
	 */
	public String measureExprString() {
		String str = name() + "(";
		for (int i = 0; i < getNumParents(); i++) {
			if (i > 0)
				str += ",";
			str += getParent(i).getLabelString();
		}
		return str + ")";
	}

	public String measureCalculatorString() {
		return measureExprString();
	}

	/* ====== the box ====== */

	public void setEditable(boolean a0) {
		text.setEditable(a0);
	}

	public void setFocusable(boolean a0) {
		text.setFocusable(a0);
	}

	/**
	 * Virtual coordinates of the top left corner.
	 */
	public void setPosition(double a0, double a1) {
		positionPt = new VirtPoint(a0, a1);
	}

	/**
	 * Panel coordinates of the top left corner.
	 */
	public void setPosition(int x, int y) {
		positionPt = VirtPoint.makeFromPanel(gp, x, y);
	}

	/**
	 * Rewrites the text from the current value; input boxes keep what the user typed.
	 */
	public void update() {
		if (!hasBeenInitted || isInputBox)
			return;
		String str = measureString();
		if (!str.equals(getText()))
			setText(str);
		applyNameStyle();
	}

	// underline and over style on the name part of the text only
	private void applyNameStyle() {
		StyledDocument doc = getStyledDocument();
		int len = doc.getLength();
		if (len == 0)
			return;
		int nameLen = 0;
		if (isNameVisible()) {
			String lhs = getLHSString();
			if (lhs != null && getText().startsWith(lhs))
				nameLen = lhs.length();
		}
		if (nameLen > 0 && !hasNameStyle(doc.getCharacterElement(0).getAttributes(), isUnderlined, overlineStyle))
			doc.setCharacterAttributes(0, nameLen, nameStyle(isUnderlined, overlineStyle), false);
		if (nameLen < len && !hasNameStyle(doc.getCharacterElement(len - 1).getAttributes(), false, 0))
			doc.setCharacterAttributes(nameLen, len - nameLen, nameStyle(false, 0), false);
	}

	private static boolean hasNameStyle(AttributeSet a, boolean underline, int overStyle) {
		return StyleConstants.isUnderline(a) == underline && TextBoxStyleConstants.getOverStyle(a) == overStyle;
	}

	private static MutableAttributeSet nameStyle(boolean underline, int overStyle) {
		MutableAttributeSet a = new SimpleAttributeSet();
		StyleConstants.setUnderline(a, underline);
		TextBoxStyleConstants.setOverline(a, overStyle == 1);
		TextBoxStyleConstants.setOverDoubleArrow(a, overStyle == 2);
		TextBoxStyleConstants.setOverLeftArrow(a, overStyle == 3);
		TextBoxStyleConstants.setOverRightArrow(a, overStyle == 4);
		TextBoxStyleConstants.setOverArc(a, overStyle == 5);
		return a;
	}

	public void drawSelf() {
		if (!hasBeenInitted)
			return;
		super.drawSelf();
	}

	public PropertyData getPropertyData() {
		return new PropertyMeasureData(this);
	}

	/**
	 * The file form adds the position and the name settings to the measure's own call.
	 */
	public String attributeString() {
		String ref = primtype() + "(" + primID + ")";
		String str = " setmeasureposition(" + ref + "," + positionPt.getX() + "," + positionPt.getY() + ");\n";
		if (useCustomNameString && nameString != null)
			str += " setmeasuretext(" + ref + ",\"" + nameString + "\");\n";
		if (!nameVisible)
			str += " setmeasurenamevisible(" + ref + ",false);\n";
		if (isUnderlined)
			str += " setmeasureunderline(" + ref + ",true);\n";
		if (overlineStyle != 0)
			str += " setmeasureoverline(" + ref + "," + overlineStyle + ");\n";
		return str + super.attributeString();
	}
}
