package com.zalrador.primitives;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each tick of the turtle's timer interprets the next symbol of its sentence.
 */
public class TurtleTimerListener implements ActionListener {
  private Turtle turtle;

  public TurtleTimerListener(Turtle turtle) {
    this.turtle = turtle;
  }

  public void actionPerformed(ActionEvent e) {
    turtle.interpretSymbol();
  }
}
