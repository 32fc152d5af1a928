/*
 * Forwards each timer tick to nextButtonAction on the held button, ignoring ticks while none is
 * set.
 */
package com.zalrador.primitives;

class SequenceTimerListener
{
	 public SequenceButton button;

	  public SequenceTimerListener (SequenceButton b) {
	    button = b;
	  }

	  public void actionPerformed () {
	    if (button != null) button.nextButtonAction();
	  }
}
