/*
 * One step in a turtle's chain of moves and turns. It holds the position before and after the step
 * and a heading point, which Turtle reads through getNewPosition and getHeadingPt. Creating an
 * action makes the turtle its parent, and transforms are passed along the chain.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.transform.Transform;

import java.util.Stack;

public class TurtleAction extends LabeledPrimitive {

  public static TurtleAction classObject = new TurtleAction();
  public static String name = "turtleaction";
  /**
   * Action kinds stored in type. The first three move the turtle; LEFT and RIGHT turn it.
   */
  public static final int FORWARD       = 0;  // move forward
  public static final int BACK          = 1;  // move back
  public static final int DRAW_FORWARD  = 2;  // draw forward
  public static final int LEFT          = 3;  // rotate left
  public static final int RIGHT         = 4;  // rotate right

  public Turtle turtle;  // turtle of action
  public TurtleAction ta = null;
  public TurtlePoint oldPos;
  public TurtlePoint newPos;
  public TurtlePoint headingPt;
  public int type;      // action type as defined above
  public boolean finalized = false;

  public TurtleAction() {}

  /**
   * All three points start at (0, 0) until a concrete action sets them.
   */
  public TurtleAction(GeomPanel gp, Turtle turtle) {
    super(gp);
    this.turtle = turtle;
    newPos = new TurtlePoint(0.0, 0.0, gp);
    headingPt = new TurtlePoint(0.0, 0.0, gp);
    oldPos = new TurtlePoint(0.0, 0.0, gp);
    setParents();
  }

  public void setParents() {
    setOneParent(turtle);
  }

  /**
   * Passes the transform to ta when it is set and to the turtle otherwise. The transformed flag
   * stops a repeat within one pass.
   */
  public void transform(Transform t) {
    if (isTransformed()) return;

    setTransformed(true);
    if (ta != null) ta.transform(t);
    else turtle.transform(t);
  }

  public String name() {
    return name;
  }
  
  public TurtlePoint getNewPosition() {
    return newPos;
  }
  
  public TurtlePoint getHeadingPt() {
    return headingPt;
  }
  
  //-----------------
  // general mechanisms
  static public String getClassName() {
    return classObject.getClass().getName();
  }

  public Stack getClassExprNames() {
    Stack names = super.getClassExprNames();
    names.push(name);
    return names;
  }

}
