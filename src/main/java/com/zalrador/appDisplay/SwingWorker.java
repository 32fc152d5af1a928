package com.zalrador.appDisplay;

/**
 * Runs construct() on a thread of its own, started as soon as the worker is made (the image
 * previewer loads its pictures this way, off the event thread).
 */
public abstract class SwingWorker {
	private Thread thread;

	public abstract Object construct();

	public SwingWorker() {
		thread = new Thread(new Runnable() {
			public void run() {
				construct();
			}
		});
		thread.start();
	}
}
