package com.zalrador.appDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayTimerListener implements ActionListener
{
  private Recorder recorder;

  public PlayTimerListener(Recorder r)
  {
    recorder = r;
  }

  /**
   * Each tick calls play(); stop the timer before freeComponents, which leaves recorder null.
   */
  public void actionPerformed(ActionEvent e)
  {
      recorder.play();
  }

		/**
			Call this to simplify memory cleanup by removing pointers to
			instance variables.
		*/
	public void freeComponents()
	{
		recorder = null;
	}

}
