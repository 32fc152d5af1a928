package com.zalrador.appDisplay;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
	A javax.swing.Timer that is started, or restarted once it
	has run, through startFiring().
**/
class MyTimer extends Timer 
{
	private boolean isRunning = false;
	private ActionListener al;
	
	public MyTimer(int delay, ActionListener listener)
	{	super(delay, listener);
		al = listener;
	}
	
	/**
	 * The first call starts the timer; later calls restart it, so the full delay passes before the
	 * next tick.
	 */
	public void startFiring()
	{	if (! isRunning )
		{	start();
		}	else 
		{	restart();
		}
		isRunning = true;
	}
	public void interrupt()
	{	stop();
	}

	public void dispose()
	{	stop();
	}
}
