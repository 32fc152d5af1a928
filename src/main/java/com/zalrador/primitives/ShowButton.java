/*
 * Builds a control button that, when pressed, asks its panel to show a fixed list of primitives.
 * It is created either by evaluating a showcontrol expression, which needs integer coordinates and
 * a list whose elements all evaluate to labeled primitives, or by construct, which pairs it with a
 * hide button over the same selection. The primitive list is cloned at construction and each entry
 * is registered as a parent.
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

public class ShowButton extends ControlButton {

	public static ShowButton classObject = new ShowButton();
	public static String name = "showcontrol";

	public Vector prims;

	/**
	 * Places the button at 0,0; construct uses this form.
	 */
	public ShowButton(GeomPanel gp, Vector prims) {
		super(gp, 0, 0, getLocaleStr("ShowBtnTitle"));
		this.prims = (Vector) prims.clone();
		setParents();
	}

	public ShowButton(GeomPanel gp, int x, int y, Vector prims) {
		super(gp, x, y, getLocaleStr("ShowBtnTitle"));
		this.prims = (Vector) prims.clone();
		setParents();
	}

	public ShowButton() {
	}

	public void setParents() {
		for (int i = 0; i < prims.size(); i++) {
			setOneParent((LabeledPrimitive) prims.elementAt(i));
		}
	}

	/**
	 * Reads element 0 first, when the list is not empty.
	 */
	public String userFriendlyString() {
		String str = "";
		str += getLocaleStr("ShowBtnUser") + " { ";
		LabeledPrimitive lp;
		if (prims.size() > 0)
			str += ((LabeledPrimitive) prims.elementAt(0)).getLabelString();
		for (int i = 1; i < prims.size(); i++) {
			lp = (LabeledPrimitive) prims.elementAt(i);
			str += ", " + lp.getLabelString();
		}
		return str + " }\n";
	}

	/**
	 * Writes the same three-argument form that evaluate reads: position first, then the primitive
	 * list.
	 */
	public String toBaseString() {
		String str = name + "(";
		str += getX() + "," + getY() + ",";
		str += PrimHelper.stringValueOfPrimVector(prims, this) + ")";
		return str;
	}

	public String name() {
		return name;
	}

	public void doAction() {
		gp.showPrimsInVector(prims);
	}

	/**
	 * Draws a plain rectangle the size of the icon, offset 4 from the button's corner.
	 */
	public void drawIcon(Graphics2D g2) {
		g2.drawRect(getX() + 4, getY() + 4, iconDim.width, iconDim.height);
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	/**
	 * Adds showcontrol to the expression names gathered by the superclass.
	 */
	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * ( [number], [number], listofprims ) | showcontrol
	 */
	 public static SimpleNode evaluate(SimpleNode varSeq)
	      throws EvalException {
	      GeomPanel evalGP = getGPfromNodeData(varSeq);

	      SimpleNode op;
	      SimpleNode op1;
	      SimpleNode op2;

	      SimpleNode varValue = varSeq.eval();
	      Vector parents = new Vector();

	      /*
	       * expect exactly three arguments
	       */
	      if (!(varValue instanceof ASTExprSeqNode))
		throw new EvalException(
		    getLocaleErrorStr("NumArgs") + " showcontrol");
	      if (varValue.jjtGetNumChildren() != 3)
		throw new EvalException(
		    getLocaleErrorStr("NumArgs") + " showcontrol");

	      op1 = (SimpleNode) ((SimpleNode) varValue.jjtGetChild(0)).eval();
	      op2 = (SimpleNode) ((SimpleNode) varValue.jjtGetChild(1)).eval();
	      SimpleNode prims = (SimpleNode) ((SimpleNode) varValue.jjtGetChild(2)).eval();

	      /*
	       * the third argument must be a list of primitives
	       */
	      if (!(prims instanceof ASTListNode)) return null;
	              // An empty list passes this check, unlike sequencecontrol; any element that is
	              // not a labeled primitive makes the expression yield null rather than an error.
	              for (int i = 0; i < prims.jjtGetNumChildren(); i++) {
	                  op = (SimpleNode) ((SimpleNode) prims.jjtGetChild(i)).eval();
	                  if (!(  op instanceof LabeledPrimitive))
	                      return null;
	                  parents.addElement((LabeledPrimitive)op);
	              }

	      ShowButton result = null;
	      // Only integer coordinates build a button; real-valued ones leave result null, so
	      // nothing is returned or added to undo.
	      if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
		      result = new ShowButton(evalGP, ((ASTIntegerNode) op1).val.intValue(),
		            ((ASTIntegerNode) op2).val.intValue(), PrimPolygonInterior.
		            convertToVector((ASTListNode) prims));


	      if (result != null) ConstructManager.addUndoPrimitive(result, evalGP);
	      return result;
	    }

	/**
	 * Builds a show button and a hide button from the same selection and records both for undo, so
	 * one selection yields a matching pair.
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		selected.elements();
		ShowButton show = new ShowButton(gp, selected);
		HideButton hide = new HideButton(gp, selected);
		
		ConstructManager.addUndoPrimitive(show, gp);
		ConstructManager.addUndoPrimitive(hide, gp);
	}

}
