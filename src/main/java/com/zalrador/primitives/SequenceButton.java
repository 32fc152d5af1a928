/*
 * Builds a control button that runs a list of other control buttons one after another, created
 * from the sequencecontrol expression through evaluate or from a user selection through validBasis
 * and construct. Pressing it calls doAction, which resets the position and starts a SequenceTimer.
 * Every 400 ms tick reaches nextButtonAction through SequenceTimerListener, which fires the next
 * button and advances btnIndex until the list runs out. The button list is copied at construction
 * and each member is registered as a parent.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;

import java.awt.Graphics2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class SequenceButton extends ControlButton {

	public static SequenceButton classObject = new SequenceButton();
	public static String name = "sequencecontrol";
	public Vector buttons;

	private SequenceTimer timer;
	private SequenceTimerListener timerListener = null;
	/**
	 * Position of the next button to fire.
	 */
	private int btnIndex = 0;

	/**
	 * Stacks auto-placed buttons 40 units apart down the left edge, wrapping back to the top once
	 * the next slot would pass within 10 of panel_size; the list is cloned, so later edits to the
	 * caller's vector do not change the sequence.
	 */
	public SequenceButton(GeomPanel gp, Vector buttons) {
		super(gp, 0, gp.controlBtnYorigin, getLocaleStr("SequenceBtnTitle"));
		gp.controlBtnYorigin += 40;
		if (gp.controlBtnYorigin > (gp.panel_size - 10))
			gp.controlBtnYorigin = 0;
		this.buttons = (Vector) buttons.clone();
		timerListener = new SequenceTimerListener(this);
		timer = new SequenceTimer(400, timerListener);
		setParents();
	}

	public SequenceButton(GeomPanel gp, int x, int y, Vector buttons) {
		super(gp, x, y, getLocaleStr("SequenceBtnTitle"));
		this.buttons = (Vector) buttons.clone();
		timerListener = new SequenceTimerListener(this);
		timer = new SequenceTimer(400, timerListener);
		setParents();
	}

	public SequenceButton(GeomPanel gp, double vx, double vy, Vector buttons) {
		super(gp, vx, vy, getLocaleStr("SequenceBtnTitle"));
		this.buttons = (Vector) buttons.clone();
		timerListener = new SequenceTimerListener(this);
		timer = new SequenceTimer(400, timerListener);
		setParents();
	}

	public SequenceButton() {
	}

	public void setParents() {
		for (int i = 0; i < buttons.size(); i++) {
			setOneParent((LabeledPrimitive) buttons.elementAt(i));
		}
	}

	public String userFriendlyString() {
		String str = "";
		str += getLocaleStr("SequenceBtnUser") + " { ";
		LabeledPrimitive lp = (LabeledPrimitive) buttons.elementAt(0);
		str += lp.getLabelString();
		for (int i = 1; i < buttons.size(); i++) {
			lp = (LabeledPrimitive) buttons.elementAt(i);
			str += ", " + lp.getLabelString();
		}
		return str + " }\n";
	}

	public String toBaseString() {
		String str = name + "(";
		str += getVirtX() + "," + getVirtY() + ",";
		str += PrimHelper.stringValueOfPrimVector(buttons, this) + ")";
		return str;
	}

	public String name() {
		return name;
	}

	/**
	 * Restarts from the first button on each press; an empty list never starts the timer. The
	 * first button fires only after one timer delay, since the timer thread sleeps before each
	 * call.
	 */
	public void doAction() {
		btnIndex = 0;
		if (buttons.isEmpty())
			return;
		timer.startFiring();
	}

	/**
	 * Runs once per tick. With 3 buttons, ticks one to three fire buttons 0, 1 and 2, each marked
	 * selected only while its action runs and the canvas and recorder update. The fourth tick
	 * resets the index and pauses the timer, whose thread keeps running.
	 */
	public void nextButtonAction() {
		if (btnIndex < buttons.size()) {
			ControlButton cb = (ControlButton) buttons.elementAt(btnIndex);
			cb.setSelected(true);
			cb.doAction();
			gp.updateCanvasAndRecorder();
			cb.setSelected(false);
			btnIndex++;
		} else {
			btnIndex = 0;
			timer.interrupt();
		}
	}

	/**
	 * When no image file is set, draws three 3x3 dots spaced a third of the icon width apart; with
	 * width 24, delta is 8 and the dots sit 4, 16 and 28 past startX.
	 */
	public void drawIcon(Graphics2D g2) {
		if (!imageFileName.equals("")) {
			super.drawIcon(g2);
			return;
		}

		int startX = getX() + 2;
		int startY = getY() + iconDim.width;
		int delta = iconDim.width / 3;
		g2.fillOval(startX + delta / 2, startY, 3, 3);
		g2.fillOval(startX + 2 * delta, startY, 3, 3);
		g2.fillOval(startX + 3 * delta + delta / 2, startY, 3, 3);
	}

	public static String getClassName() {
		return classObject.getClass().getName();
	}

	public Stack getClassExprNames() {
		Stack names = super.getClassExprNames();
		names.push(name);
		return names;
	}

	/**
	 * ( [number], [number], listofbuttons ) | sequencecontrol
	 */
	public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
		GeomPanel evalGP = getGPfromNodeData(varSeq);

		SimpleNode op1;
		SimpleNode op2;
		SimpleNode varValue = varSeq.eval();

		Vector buttons = new Vector();

		/*
		 * expect exactly three arguments
		 */
		if (!(varValue instanceof ASTExprSeqNode)) {
			throw new EvalException(getLocaleErrorStr("NumArgs")
					+ " sequencecontrol");
		}
		if (varValue.jjtGetNumChildren() != 3) {
			throw new EvalException(getLocaleErrorStr("NumArgs")
					+ " sequencecontrol");
		}

		op1 = ((SimpleNode) varValue.jjtGetChild(0)).eval();
		op2 = ((SimpleNode) varValue.jjtGetChild(1)).eval();
		SimpleNode buttonNode = ((SimpleNode) varValue.jjtGetChild(2)).eval();

		/*
		 * the third argument must be a list of control buttons
		 */
		if (!(buttonNode instanceof ASTListNode) || buttonNode.jjtGetNumChildren() == 0)
			return null;
		// Each list element is evaluated here only to check that it is a ControlButton; any other
		// value makes the whole expression yield null rather than an error.
		for (int i = 0; i < buttonNode.jjtGetNumChildren(); i++) {
			SimpleNode op = (SimpleNode) ((SimpleNode) buttonNode
					.jjtGetChild(i)).eval();
			if (!(op instanceof ControlButton))
				return null;
		}

		// Integer coordinates go to the int constructor and other numbers to the double one;
		// non-numeric coordinates leave result null, so nothing is added to the undo history.
		SequenceButton result = null;
		if (SimpleMath.isInteger(op1) && SimpleMath.isInteger(op2))
			result = new SequenceButton(evalGP,SimpleMath.integerVal(op1),
					SimpleMath.integerVal(op2), PrimPolygonInterior
							.convertToVector((ASTListNode) buttonNode));
		else if (SimpleMath.isNumber(op1) && SimpleMath.isNumber(op2))
			result = new SequenceButton(evalGP,SimpleMath.realVal(op1), SimpleMath.realVal(op2),
					PrimPolygonInterior
							.convertToVector((ASTListNode) buttonNode));

		if (result != null)	ConstructManager.addUndoPrimitive(result, evalGP);
		return result;
	}

	/**
	 * Accepts a selection only if it is non-empty and every element is a ControlButton.
	 */
	public static boolean validBasis(GeomPanel gp, Vector prims) {
		Enumeration e = prims.elements();
		boolean ok = false;
		if (prims.isEmpty())
			return false;
		while (e.hasMoreElements()) {
			LabeledPrimitive prim = (LabeledPrimitive) e.nextElement();
			if (!(prim instanceof ControlButton))
				return false;
			ok = true;
		}
		return ok;
	}

	/**
	 * Drops non-button selections without notice, then auto-places the new button and records it
	 * for undo.
	 */
	public static void construct(GeomPanel gp, Vector selected) {
		Enumeration e = selected.elements();
		Vector buttons = new Vector();
		while (e.hasMoreElements()) {
			LabeledPrimitive prim = (LabeledPrimitive) e.nextElement();
			if (prim instanceof ControlButton)
				buttons.addElement(prim);
		}

		SequenceButton sequence = new SequenceButton(gp, buttons);
		
		ConstructManager.addUndoPrimitive(sequence, gp);
	}

}
