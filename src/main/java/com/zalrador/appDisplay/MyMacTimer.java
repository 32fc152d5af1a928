package com.zalrador.appDisplay;

import java.awt.event.ActionListener;

/**
	This class emulates a timer with its own thread, calling
	the listener periodically while it is firing.
**/
class MyMacTimer implements Runnable
{
	private boolean isRunning = false;
	private boolean hasStarted = false;
	private int delay;
	private ActionListener listener;
	private Thread thread;
	
	public MyMacTimer(int delay, ActionListener listener)
	{	this.delay = delay;
		this.listener = listener;
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
	}
	
	/**
	 * A thread can be started only once, so later calls just resume firing through isRunning.
	 */
	public void startFiring()
	{	if (! hasStarted )
		{	isRunning = true;
			thread.start();
			hasStarted = true;
		}
		isRunning = true;
	}
	/**
	 * Pauses firing without ending the thread; the loop keeps sleeping until startFiring resumes
	 * it.
	 */
	public void interrupt()
	{	isRunning = false;
	}
	
	public void run()
	{	while (hasStarted)
		{	// run the listener periodically
			try 
			{	Thread.sleep(delay);
			}
			catch (InterruptedException ie) {}
			if (isRunning && listener != null)
			{	listener.actionPerformed(null);
			}
		}
	}
	
	public void stop()
	{	hasStarted = false;
		thread.interrupt();
	}
	
	public void dispose()
	{	stop();
		this.listener = null;
	}
}
