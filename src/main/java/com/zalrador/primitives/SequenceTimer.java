package com.zalrador.primitives;

/**
 * One thread per timer; a thread starts once, so startFiring after stop makes a new one.
 * Otherwise startFiring and interrupt only toggle isRunning, while the thread keeps waking every
 * delay.
 */
class SequenceTimer implements Runnable
{
	  private volatile boolean isRunning = false;
	  private volatile boolean hasStarted = false;
	  private int delay;
	  private SequenceTimerListener listener;
	  private volatile Thread thread;

	 public SequenceTimer (int delay, SequenceTimerListener listener) 
	  {
	   // timer will be set off every "delay" milliseconds
	   this.delay = delay;
	   // call the "actionPerformed" method of "listener"
	   this.listener = listener;

	   thread = new Thread (this);
	   thread.setPriority (Thread.MIN_PRIORITY);
	  }

	  public void startFiring () {
	    // thread will fire every "delay" milliseconds
	    if (!hasStarted) {
	      if (thread.getState () != Thread.State.NEW) {
	        thread = new Thread (this);
	        thread.setPriority (Thread.MIN_PRIORITY);
	      }
	      isRunning = true;
	      hasStarted = true;
	      thread.start ();
	    }
	    isRunning = true;
	  }

	  public void interrupt () {
	    isRunning = false;
	  }

	  public void run () {
	      // Sleeps before each check, so the first action comes one delay after startFiring. The
	      // loop exits only after stop clears hasStarted.
	      while (hasStarted && thread == Thread.currentThread ()) {
	      try {
		Thread.sleep (delay);
	      }
	      catch (InterruptedException e) {}
	      if (isRunning && thread == Thread.currentThread ()) listener.actionPerformed ();
	    }
	  }

	  public void stop () {
	    hasStarted = false;
	    isRunning = false;
	    thread.interrupt ();
	  }
}
