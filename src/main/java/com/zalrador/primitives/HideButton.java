/*
 * A control button that hides a fixed list of primitives when pressed. The list is copied at
 * construction, and each entry becomes a parent of the button. evaluate builds one from
 * hidecontrol(x, y, list) and records it for undo; toBaseString writes the same form.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Graphics2D;
import java.util.Stack;
import java.util.Vector;

public class HideButton extends ControlButton
{
	public static HideButton classObject = new HideButton();
	public static String name = "hidecontrol";

	/**
	 * A shallow copy of the caller's vector: adding or removing entries there later does not
	 * change this button.
	 */
	public Vector prims;

	public HideButton(GeomPanel gp, Vector prims)
	{
		// This constructor places the button at (0, 0).
		super(gp, 0,0, getLocaleStr("HideBtnTitle"));
		this.prims = (Vector) prims.clone();
		setParents();
	}

	public HideButton(GeomPanel gp, int x, int y, Vector prims)
	{
		super(gp, x, y, getLocaleStr("HideBtnTitle"));
		this.prims = (Vector) prims.clone();
		setParents();
	}

	public HideButton () {};

	public void setParents()
	{
		for (int i = 0; i < prims.size(); i++)
			setOneParent((LabeledPrimitive)prims.elementAt(i));
	}

	public String userFriendlyString()
	{
		String str = "";
		str += getLocaleStr("HideBtnUser") + " { ";
		// The first element is read only when prims holds at least one primitive.
		LabeledPrimitive lp;
		if (prims.size() > 0)
			str += ((LabeledPrimitive) prims.elementAt(0)).getLabelString();
		// Starts at 1 because element 0 was written without a leading comma, giving for example "{
		// A, B }".
		for (int i = 1; i < prims.size(); i++)
		{
			lp = (LabeledPrimitive) prims.elementAt(i);
			str += ", " + lp.getLabelString();
		}
		return str + " }\n";
	}

	public String toBaseString()
	{
		String str = name + "(";
		str += getX() + "," + getY() + ",";
		str += PrimHelper.stringValueOfPrimVector(prims, this) + ")";
		return str;
	}

	public String name()
	{
		return name;
	}

	public void doAction()
	{
		// The stored list is passed as the set to hide, regardless of what is currently selected
		// on the panel.
		gp.hideSelectedPrimitives(prims);
	}

	public void drawIcon(Graphics2D g2)
	{
		// Icon is a filled rectangle inset 4 px from the button's corner.
		g2.fillRect(getX()+4, getY()+4, iconDim.width, iconDim.height);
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

	public static SimpleNode evaluate (SimpleNode varSeq)
		throws EvalException
	{
		GeomPanel evalGP = getGPfromNodeData(varSeq);

		SimpleNode varValue = varSeq.eval();
		HideButton result = null;
		SimpleNode op = varValue;
		Vector parents = new Vector();

		if (varValue instanceof ASTExprSeqNode)
		{
			if (varValue.jjtGetNumChildren() != 3)
				throw new EvalException(getLocaleErrorStr("NumArgs") + " hidecontrol");
			SimpleNode op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
			SimpleNode op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
			SimpleNode prims = ((SimpleNode) varValue.jjtGetChild(2)).eval();
			// The third argument must be a list whose every element evaluates to a
			// LabeledPrimitive; otherwise null is returned.
			if (!(prims instanceof ASTListNode)) return null;
			for (int i = 0; i < prims.jjtGetNumChildren(); i++)
			{
				op = ((SimpleNode) prims.jjtGetChild(i)).eval();
				if (!(op instanceof LabeledPrimitive)) return null;
				parents.addElement((LabeledPrimitive) op);
			}
			// Both coordinates must be integers; real values leave result null, so nothing is
			// created or recorded for undo.
			if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
				result = new HideButton(evalGP, ((ASTIntegerNode) op1).val.intValue(),
					((ASTIntegerNode) op2).val.intValue(), PrimPolygonInterior.convertToVector((ASTListNode) prims));
		}
		else
			throw new EvalException(getLocaleErrorStr("NumArgs") + " hidecontrol");

		if (result != null)
			ConstructManager.addUndoPrimitive(result, evalGP);

		return result;
	}
}
