/*
 * Button model that keeps clicking while the button is held down, so an animation dialog can step
 * a value repeatedly. Pressing an armed button starts a low-priority worker thread; it waits
 * initial_delay milliseconds, then calls doIncDecClick every 50 milliseconds until release sets
 * thread_stop.
 */
package com.zalrador.display;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;

/** DefaultButtonModel subclass that allows continuous changes while
 *  button is pressed.
 *
 */

public class ContinuousButtonModel extends DefaultButtonModel implements
Runnable {
    int initial_delay;
    AbstractButton btn;
    AnimationDialog ad;
    transient Thread thread;
    transient boolean thread_stop;
    transient int thread_counter;

    public ContinuousButtonModel(AbstractButton btn, AnimationDialog ad) {
	this.btn = btn;
	this.ad = ad;
	initial_delay = 500;
	thread_stop = false;
    }

    public int getInitialRepeatDelay() {
	return initial_delay;
    }

    public void setInitialRepeatDelay(int delay) {
	initial_delay = delay;
    }

    /**
     * Only the flag is set when called from the worker itself, because it checks the flag and
     * exits its loop; from any other thread the reference is also dropped.
     */
    public synchronized void endContinuousClick() {
	if (thread != null && thread.equals(Thread.currentThread()))
	    thread_stop = true;
	else if (thread != null) {
	    thread_stop = true;
	    thread = null;
	}
    }

    public void startContinuousClick() {
	synchronized (this) {
	    if (thread != null && !(thread.equals(Thread.currentThread()))) {
		thread_stop = true;
		try {
		    while (thread != null && thread.isAlive())
			thread.join(1000);
		}
		catch (InterruptedException ex) {}
		thread = null;
	    }

	    if (thread == null) {
		thread = new Thread(this, "-created-thread"+(thread_counter++));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread_stop = false;
		thread.start();
	    }
	}
    }

    public void setPressed(boolean val) {
	super.setPressed(val);
	if (val && isArmed())
	    startContinuousClick();
	else
	    endContinuousClick();
    }

    /**
     * A click happens only if the button is still pressed and armed and the full delay passed; a
     * sleep cut short by an interrupt skips that round. The first wait is initial_delay, 500 ms by
     * default, and every later wait is 50 ms.
     */
    public void run() {
	int delay = initial_delay;
	while (true) {
	    long startTime = System.currentTimeMillis();
	    try {
		Thread.sleep(delay);
	    } catch (InterruptedException ex) {}

	    if (thread != Thread.currentThread() || thread_stop
		|| !Thread.currentThread().isAlive())
		return;
	    if (isPressed() && isArmed()
		&& (System.currentTimeMillis() - startTime) >= delay) {
		ad.doIncDecClick(btn);
	    }
	    if (thread == null || thread_stop)
		break;
	    // repeat with a short fixed delay after the first click
	    delay = 50;
	}
    }
}
