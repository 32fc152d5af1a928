package com.zalrador.primitives;

import java.awt.Color;

/**
 * What a turtle push saves and a pop gives back: the action the turtle stood at and its colour.
 */
public class TurtleState {
  public TurtleAction currentAction;
  public Color color;

  public TurtleState(TurtleAction action, Color color) {
    currentAction = action;
    this.color = color;
  }
}
