package com.zalrador.display;

class IterateManager implements Runnable {
  private Thread thread;
  private TransformIterateDialog id;

  public IterateManager(TransformIterateDialog id) {
    this.id = id;
  }

  public void startFiring() {
    thread = new Thread(this);
    // Iteration runs on a low-priority background thread so the interface keeps handling events.
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }
  
  public void interruptIteration() {
    id.interruptIteration();
    // The dialog's flag ends the run before its next step; the thread then ends by itself.
  }
  
  public void run() {
    id.iterate();
  }

}
