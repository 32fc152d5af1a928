package com.zalrador.primitives;

/***********************************************
 * MoveTimer runs its own thread and informs
 * its listener object at regular delays while
 * it is firing.
 *****************************************************/

class MoveTimer implements Runnable
{
  private volatile Thread    thread;
  private volatile boolean   isRunning  = false;
  private volatile boolean   hasStarted = false;
  private int       delay;
  private MoveTimerListener listener;

  /** Constructor of MoveTimer gives it a delay and
   *	links it with a MoveTimerListener.
   *	@param delay int amount of time in miliseconds
   *	@param listener MoveTimerListener object to be called on timer's tick
   */

  public MoveTimer (int delay, MoveTimerListener listener)
  {
    this.delay    = delay;
    this.listener = listener;

    //set the thread attributes
    thread = new Thread (this);
    // The low priority keeps animation ticks behind other work.
    thread.setPriority (Thread.MIN_PRIORITY);

    return;
  }

  /** startFiring() starts the action as well as
	 * the thread
	 */
  public void startFiring()
	{
    // A Thread can be started only once, so later presses just set isRunning to resume ticking.
    if (!hasStarted)
		{
      if (thread.getState () != Thread.State.NEW)
      {
        thread = new Thread (this);
        thread.setPriority (Thread.MIN_PRIORITY);
      }
      isRunning = true;
      hasStarted = true;
      thread.start ();
     }
    isRunning = true;
  }


  public void interrupt ()
  {
    isRunning = false;
    return;
  }

  public void run()
  {
    // The loop keeps waking every delay while paused, but calls the listener only while isRunning
    // is set.
    while (hasStarted && thread == Thread.currentThread ())
    {
      try
      {
        // An InterruptedException only cuts the wait short. The loop continues.
        thread.sleep (delay);
      }
      catch(InterruptedException e)
      {
      }
      if( isRunning && thread == Thread.currentThread () )
				listener.actionPerformed();
    }
  }

  public void stop()
  {
    hasStarted = false;isRunning = false;thread.interrupt();
  }
}// MoveTimer
