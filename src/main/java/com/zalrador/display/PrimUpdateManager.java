/*
 * Updates all primitives through the AnimationMaster, then notifies a listener with an event for
 * that master. It holds at most one listener: adding one replaces the previous listener, and
 * removing clears it whatever argument is passed.
 */
package com.zalrador.display;

public class PrimUpdateManager
{
	public AnimationMaster am;
	PrimUpdateListener listener;

	public PrimUpdateManager(AnimationMaster am)
	{
		this.am = am;
	}

	public void update()
	{
		am.updateAllPrims();
		fireUpdateCompleted();
	}

	public void addPrimUpdateListener(PrimUpdateListener listener)
	{
		this.listener = listener;
	}

	public void removePrimUpdateListener(PrimUpdateListener listener)
	{
		this.listener = null;
	}

	public void fireUpdateCompleted()
	{
		PrimUpdateEvent event = new PrimUpdateEvent(am);
		if (listener != null)
			listener.updateCompleted(event);
	}
}
