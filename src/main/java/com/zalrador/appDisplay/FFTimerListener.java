package com.zalrador.appDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that tells the recorder to play on each tick.
 */

class FFTimerListener implements ActionListener {
   private Recorder recorder;
   public FFTimerListener(Recorder r){ recorder = r; }
   public void actionPerformed(ActionEvent e) {
	  	recorder.play();
	}
   /**
    * Call only once the timer has stopped; a later tick would reach a null recorder.
    */
   public void freeComponents() {
     recorder = null;
   }
}
