/*
 * Callback that PrimUpdateManager invokes after each full primitive update.
 */
package com.zalrador.display;

public interface PrimUpdateListener
{
	public void updateCompleted(PrimUpdateEvent event);
}
