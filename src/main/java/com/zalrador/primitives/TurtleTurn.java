package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;

import java.util.Stack;

/**
 * A turn of the turtle on the spot by its turn angle: the heading point is rotated about the
 * position, anticlockwise for LEFT and clockwise for RIGHT.
 */
public class TurtleTurn extends TurtleAction {

  public static String name = "turtleturn";

  /**
   * prev is the turtle for a first action, otherwise the action this one follows.
   */
  public TurtleTurn(GeomPanel gp, LabeledPrimitive prev, int type) {
    super(gp, (prev instanceof Turtle) ? (Turtle)prev : ((TurtleAction)prev).turtle);
    if (prev instanceof TurtleAction) ta = (TurtleAction)prev;
    this.type = type;
    update();
  }

  public void setLabelIndex() {
    labelIndex = gp.labelMaster.turtle_index();
  }

  public String getLabelString() {
    if (label != null) return label.getString();
    return gp.labelMaster.turtle_label(labelIndex);
  }

  /**
   * Recomputes the turn from the current end of the action before it (or the turtle's start) and
   * the turtle's current turn angle.
   */
  public void update() {
    TurtlePoint pos, head;

    if (ta != null) {
      pos = ta.getNewPosition();
      head = ta.getHeadingPt();
    }
    else {
      pos = turtle.getStartPosition();
      head = turtle.getOrigHeadingPt();
    }
    if (pos == null || head == null) return;

    double angle = turtle.getTurnAngle();
    if (type == RIGHT) angle = -angle;
    Transform rot = PrimRotate.makeRotateFromRadianScalar(gp, pos, angle);

    oldPos = new TurtlePoint(pos);
    TurtlePoint endHead = new TurtlePoint(head);
    endHead.applyTransform(rot);
    newPos = new TurtlePoint(pos);
    headingPt = endHead;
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
   * turtleturn(turtle or previous action, type) with type LEFT or RIGHT; the new turn becomes the
   * turtle's current action.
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
    int turnType = ((ASTIntegerNode)kind).val.intValue();
    if (turnType != LEFT && turnType != RIGHT) return null;

    TurtleTurn turn = new TurtleTurn(evalGP, (LabeledPrimitive)prev, turnType);
    turn.turtle.currentAction = turn;
    ConstructManager.addUndoTurtleTurn(turn);
    return turn;
  }
}
