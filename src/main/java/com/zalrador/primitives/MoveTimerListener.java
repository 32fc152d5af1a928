package com.zalrador.primitives;

/*****************************************************
 * MoveTimerListener is attached to a MoveTimer in the
 * MoveButton class to do something at every tick of
 * the clock--specifically, do a "nextIncrement" call for
 * the MoveButton.
 ****************************************************/

class MoveTimerListener
{
  public MoveButton button;
  public MoveTimerListener (MoveButton b)
  {
    button       = b;
    return;
  }

  public void actionPerformed()
  {
    // Calls arrive on the timer's own thread, so nextIncrement runs off the AWT event thread. A
    // null button is ignored.
    if (button != null)
      button.nextIncrement ();
    return;
  }
}
