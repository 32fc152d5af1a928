package com.zalrador.primitives;

import javax.swing.Timer;

/**
 * Fires the turtle's listener every delay milliseconds, on the event thread, from startFiring
 * until interrupt.
 */
public class TurtleTimer {
  private Timer timer;

  public TurtleTimer(int delay, TurtleTimerListener listener) {
    timer = new Timer(delay, listener);
  }

  public void interrupt() {
    timer.stop();
  }

  public void startFiring() {
    timer.restart();
  }
}
