package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.util.Stack;

/**
 * One step of a turtle along its heading. The step is the vector from the previous position to
 * the previous heading point, so forward moves the position onto that heading point and the heading
 * point one step further; back moves by the reverse vector. A drawing move owns a segment seg
 * between two hidden helper points segA (start) and segB (end), which it keeps at its positions.
 */
public class TurtleMove extends TurtleAction {

  public static String name = "turtlemove";

  public PrimSegment seg = null;
  public PrimPoint segA = null;
  public PrimPoint segB = null;

  /**
   * prev is the turtle for a first action, otherwise the action this one follows.
   */
  public TurtleMove(GeomPanel gp, LabeledPrimitive prev, int type) {
    super(gp, (prev instanceof Turtle) ? (Turtle)prev : ((TurtleAction)prev).turtle);
    if (prev instanceof TurtleAction) ta = (TurtleAction)prev;
    this.type = type;
    if (type == DRAW_FORWARD) {
      segA = makeHelperPoint();
      segB = makeHelperPoint();
      seg = new PrimSegment(gp, segA, segB);
      seg.setAttributesOnly(true);
    }
    update();
  }

  private PrimPoint makeHelperPoint() {
    PrimPoint p = new PrimPoint(gp, 0.0, 0.0);
    p.setInactive();
    p.setOneParent(this);
    return p;
  }

  public void setLabelIndex() {
    labelIndex = gp.labelMaster.turtle_index();
  }

  public String getLabelString() {
    if (label != null) return label.getString();
    return gp.labelMaster.turtle_label(labelIndex);
  }

  /**
   * Recomputes the move from the current end of the action before it (or the turtle's start).
   */
  public void update() {
    TurtlePoint pos, head;
    Transform trans;

    if (ta != null) {
      pos = ta.getNewPosition();
      head = ta.getHeadingPt();
    }
    else {
      pos = turtle.getStartPosition();
      head = turtle.getOrigHeadingPt();
    }
    if (pos == null || head == null) return;

    if (type == BACK)
      trans = PrimVectorTranslate.makeTranslateFromVector(gp, head, pos);
    else trans = PrimVectorTranslate.makeTranslateFromVector(gp, pos, head);

    oldPos = new TurtlePoint(pos);
    TurtlePoint endPos = new TurtlePoint(pos);
    endPos.applyTransform(trans);
    TurtlePoint endHead = new TurtlePoint(head);
    endHead.applyTransform(trans);
    newPos = endPos;
    headingPt = endHead;

    if (seg != null) {
      setPointTo(segA, oldPos);
      setPointTo(segB, newPos);
    }
  }

  private void setPointTo(PrimPoint p, TurtlePoint tp) {
    if (tp.getHyperValue() != null) p.setFromComplex(tp.getHyperValue());
    else if (tp.getEllipValue() != null) p.setFromVector3D(tp.getEllipValue());
    else p.setFromComplex(tp.getEuclValue());
  }

  /**
   * Colour of the drawn segment; moves that do not draw ignore it.
   */
  public void setDrawColor(Color c) {
    if (seg != null) seg.setColor(c);
  }

  public String toBaseString() {
    LabeledPrimitive prev = (ta != null) ? (LabeledPrimitive)ta : (LabeledPrimitive)turtle;
    return name + "(" + primtype() + "(" + prev.getPrimID() + ")," + type + ")";
  }

  public String name() {
    return name;
  }

  public Stack getClassExprNames() {
    Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }

  //----------------------
  // interpreter routines

  /**
   * turtlemove(turtle or previous action, type) with type FORWARD, BACK or DRAW_FORWARD; the new
   * move becomes the turtle's current action.
   */
  public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
    GeomPanel evalGP = getGPfromNodeData(varSeq);
    SimpleNode varValue = varSeq.eval();

    if (!(varValue instanceof ASTExprSeqNode) || varValue.jjtGetNumChildren() != 2)
      throw new EvalException(getLocaleErrorStr("NumArgs") + " " + name);

    SimpleNode prev = ((SimpleNode)varValue.jjtGetChild(0)).eval();
    SimpleNode kind = ((SimpleNode)varValue.jjtGetChild(1)).eval();
    if (!(prev instanceof Turtle || prev instanceof TurtleAction) || !(kind instanceof ASTIntegerNode))
      return null;
    int moveType = ((ASTIntegerNode)kind).val.intValue();
    if (moveType != FORWARD && moveType != BACK && moveType != DRAW_FORWARD) return null;

    TurtleMove tm = new TurtleMove(evalGP, (LabeledPrimitive)prev, moveType);
    tm.turtle.currentAction = tm;
    ConstructManager.addUndoTurtleMove(tm);
    return tm;
  }
}
