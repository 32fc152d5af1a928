/*
 * Provides an editable one-line text box tied to a graph function primitive. It shows the
 * function's expression, draws a gray name tag such as "f(x) =" to its left, and writes edited
 * text back into the function when Enter is pressed and the text parses. Each constructor links
 * the box and the function both ways (func.input = this) and makes the function its only parent.
 * The static evaluate and construct methods build instances from a script expression or from a
 * selection, and register them with the undo manager.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.display.propertyPanels.PropertyGraphInputData;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTStringNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class GraphInput extends TextBox
{
	/**
	 * Shared instance used by getClassName to report the class name without needing a real input
	 * box.
	 */
	public static GraphInput classObject = new GraphInput();
	public static String name = "graphinput";

	/**
	 * The function whose expression this box edits; every non-default constructor also sets
	 * func.input back to this box.
	 */
	public PrimGraphFunction func;

	/**
	 * When non-null, getFuncName returns this label instead of the generated one; setNameString
	 * ignores null, so that setter cannot clear it.
	 */
	public String customFcnName = null;
	public boolean nameVisible = true;
	public boolean exprVisible = true;
	/**
	 * A null value makes drawSelf fall back to getColor(); the constructors start it at the box's
	 * own color.
	 */
	public Color nameColor = null;


	public GraphInput () {};

	public GraphInput (GeomPanel gp, PrimGraphFunction func)
	{
		// Default placement is half and three quarters of panel_size, e.g. 400 gives (200, 300).
		super(gp, gp.panel_size/2, 3*gp.panel_size/4);
		this.func = func;
		func.input = this;
		isInputBox = true;
		nameColor = getColor();
		// Goes through the override below, which keeps only the text before the first newline.
		setText (func.getExprStr());
		setBoxOutline(false);
		setParents();
	}

	public GraphInput (GeomPanel gp, int x, int y, PrimGraphFunction func)
	{
		super(gp, x, y);
		this.func = func;
		func.input = this;
		isInputBox = true;
		nameColor = getColor();
		setText (func.getExprStr());
		setBoxOutline(false);
		setParents();
	}

	public GraphInput (GeomPanel gp, double vx, double vy, PrimGraphFunction func)
	{
		super(gp, vx, vy);
		this.func = func;
		func.input = this;
		isInputBox = true;
		nameColor = getColor();
		setText (func.getExprStr());
		setBoxOutline(false);
		setParents();
	}

	public void setParents()
	{
		setOneParent(func);
	}

	public void update()
	{
		// drawSelf calls this first, so editing and focus are turned back on at every repaint.
		gpTextMode = true;
		if (text != null)
		{
			text.setEditable(true);
			if (!text.isFocusable()) text.setFocusable(true);
		}
	}

	public void drawSelf()
	{
		update();
		if (!isVisibleOnCanvas()) return;
		Graphics2D g2 = gp.canvas.getOurGraphics();

		super.drawSelf();
		
		g2.setFont(getPrimFont());
		FontMetrics fmVal = gp.canvas.getFontMetrics(getPrimFont());
		Point pos = positionPt.convertToPanelCoords(gp);
		String nameStr = getFuncName();
		// The text box is already drawn by super, so a missing function or a hidden name skips
		// only the tag.
		if ((nameStr == null) || !nameVisible) return;
		nameStr += "  ";
		int nameWidth = fmVal.stringWidth(nameStr);
		g2.setColor(Color.lightGray);
		// The tag starts 6 px before the name and 7 px above the box, and is 13 px taller than the
		// text height.
		g2.fillRect(pos.x-nameWidth-6, pos.y-6-1, nameWidth+1, height+12+1);
		g2.setColor (Color.black);
		g2.drawRect(pos.x-nameWidth-6, pos.y-6-1, nameWidth+1, height+12+1);
		if (nameColor != null)
			g2.setColor(nameColor);
		else
			g2.setColor(getColor());
		g2.drawString(nameStr, pos.x-nameWidth, pos.y+fmVal.getHeight());
		g2.setColor (Color.black);
		// Outer frame spans the tag plus the text width, with 12 px of padding.
		g2.drawRect(pos.x-nameWidth-6, pos.y-6-1, nameWidth+width+12+1, height+12+1);
		if (isSelected())
		{
		}
	}

	/**
	 * Returns 0 for a hit and 1000 otherwise; only the name tag strip from pos.x minus the name
	 * width to pos.x+2, over the text height, counts as a hit.
	 */
	public int distanceFrom (int x, int y)
	{
		String nameStr = getFuncName();
		if (nameStr == null) nameStr = "";
		Point pos = positionPt.convertToPanelCoords(gp);
		FontMetrics fmVal = gp.canvas.getFontMetrics(getPrimFont());
		int nameWidth = fmVal.stringWidth(nameStr);
		if ((pos.x-nameWidth <= x) && (x <= pos.x+2) && (pos.y <= y) && (y <= pos.y+height))
			return 0;
		return 1000;
	}

	public String userFriendlyString()
	{
		String str = "";
		str += getLocaleStr("GraphInputUser") + " " + func.getLabelString() + "\n";
		return str;
	}

	public String toBaseString()
	{
		String str = "";
		// The expression text is quoted so that the string argument of evaluate can read it back.
		str = str + name + "(" + positionPt.getX() + ", " + positionPt.getY() + ", " + primtype() + "(" +
			func.getPrimID() + "), " + "\"" + getText() + "\")";
		return str;
	}

	public String name()
	{
		return name;
	}

	public String getFuncName()
	{
		if (func == null) return null;
		if (customFcnName != null) return customFcnName;
		String nameStr;
		// The variable in the label depends on the function subtype: polar functions use the
		// character with code 952, parametric ones use t, and all others use x.
		if (func instanceof PrimGraphXYFunction)
			nameStr = func.getName() + "(x) =";
		else if (func instanceof PrimGraphPolarFunction)
			nameStr = func.getName() + "(" + (char) 952 + ") =";
		else if (func instanceof PrimGraphParametricFunction)
			nameStr = func.getName() + "(t) =";
		else
			nameStr = func.getName() + "(x) =";
		return nameStr;
	}

	public void setNameString(String str)
	{
		if (str == null) return;
		customFcnName = str;
	}

	public void setNameVisible (boolean val)
	{
		nameVisible = val;
	}

	public boolean getNameVisible ()
	{
		return nameVisible;
	}

	public void setExprVisible (boolean val)
	{
		exprVisible = val;
	}

	public boolean getExprVisible ()
	{
		return exprVisible;
	}

	public void setNameColor (Color c)
	{
		nameColor = c;
	}

	public Color getNameColor ()
	{
		return nameColor;
	}

	/**
	 * Color is applied to selected text, so everything is selected first and the selection cleared
	 * after.
	 */
	public void setExprColor (Color c)
	{
		selectAll();
		setColor(c);
		unSelectAll();
	}

	public Color getExprColor ()
	{
		return getColor();
	}

	public void setExprText (String str)
	{
		setText(str);
	}

	public String getExprText ()
	{
		return getText();
	}

	public void setPrimFont (Font f)
	{
		// The primitive font is stored first, then each attribute is applied to all of the text
		// through a temporary full selection.
		super.setPrimFont(f);
		selectAll();
		setFontSize(f.getSize());
		setFontFamily(f.getFamily());
		setFontBold(f.isBold());
		setFontItalic(f.isItalic());
		unSelectAll();
	}

	public void restoreFont()
	{
		// Reapplies the stored font to the text runs, for example after the text has been
		// replaced.
		setPrimFont(getPrimFont());
	}

	public void processKeyEvent (KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		// Only Enter is handled; other keys leave the text and the function alone.
		if (keyCode == KeyEvent.VK_ENTER)
		{
			checkFunctionDef();
			gp.canvas.updateSelf();
		}
	}

	public void setText (String str)
	{
		String curText = getText();
		// Unchanged text is not reset; str must be non-null, because fixText calls indexOf on it.
		if (!curText.equals(str))
			super.setText(fixText(str));
	}

	public String fixText(String str)
	{
		int i = str.indexOf("\n");
		// Requires i > 0, so "x^2\ny" becomes "x^2" while a text starting with a newline is
		// returned whole.
		if (i > 0)
			return str.substring(0, i);
		else
			return str;
	}

	public void checkFunctionDef()
	{
		String fStr = getText();
		if ((fStr == null) || fStr.equals("")) return;
		// The function changes only when the text is non-empty, differs from func.fExprStr and
		// parses to a non-null node; otherwise it keeps its old expression.
		if (!fStr.equals(func.fExprStr))
		{
			SimpleNode rhs = gp.getEvaluator().parse(fStr, null);
			if (rhs != null)
				func.setExpr(fStr);
		}
	}

	public PropertyData getPropertyData()
	{
		return new PropertyGraphInputData(this);
	}

	public static String getClassName()
	{
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames()
	{
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * Expects four arguments (x, y, function, string); integer coordinates pick the int
	 * constructor and real ones the double one. The fourth argument is only type-checked, because
	 * the text comes from the function.
	 */
	public static SimpleNode evaluate (SimpleNode varSeq)
		throws EvalException
	{
		GeomPanel evalGP = getGPfromNodeData(varSeq);

		SimpleNode varValue = varSeq.eval();
		GraphInput result = null;
		if (varValue instanceof ASTExprSeqNode)
		{
			if (varValue.jjtGetNumChildren() != 4)
				throw new EvalException (getLocaleErrorStr("NumArgs") + " graphinput");
			SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
			SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
			SimpleNode op3 = ((SimpleNode) varValue.jjtGetChild(2)).eval();
			SimpleNode op4 = ((SimpleNode) varValue.jjtGetChild(3)).eval();
			// A wrong argument type yields null with no undo entry instead of an exception.
			if (!(op3 instanceof PrimGraphFunction)) return null;
			if (!(op4 instanceof ASTStringNode)) return null;
			if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
				result = new GraphInput(evalGP, SimpleMath.integerVal(op1),
					SimpleMath.integerVal(op2), (PrimGraphFunction) op3);
			else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))
				result = new GraphInput (evalGP, SimpleMath.realVal(op1), SimpleMath.realVal(op2),
					(PrimGraphFunction) op3);
		}
		else
			throw new EvalException (getLocaleErrorStr("NumArgs") + " graphinput");

		if (result != null)
			ConstructManager.addUndoPrimitive(result, evalGP);

		return result;
	}

	public static void construct (GeomPanel gp, Vector selected)
	{
		Enumeration e = selected.elements();
		Vector parents = new Vector();
		PrimGraphFunction function = null;
		LabeledPrimitive p1;

		// Only the first selected element is examined; selected must not be empty, or nextElement
		// throws.
		p1 = (LabeledPrimitive) e.nextElement();
		if (p1 instanceof PrimGraphFunction)
			function = (PrimGraphFunction)p1;
		if (function == null) return;
		parents.addElement (function);
		LabeledPrimitive found;
		// Skips creation when a GraphInput already has this function as its parent.
		if ((found=gp.canvas.primCheckFor(parents, getClassName())) == null)
		{
			GraphInput input = new GraphInput(gp, function);
			ConstructManager.addUndoPrimitive(input,gp);
		}

	}
}
