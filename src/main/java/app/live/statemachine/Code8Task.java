package app.live.statemachine;

import h.m.b.p;

/**
 * When run, passes code 8 to the callback with a null payload.
 */
public final class Code8Task implements Runnable {
  public final p callback;

  public Code8Task(p callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    p callback = this.callback;
    callback.b(8, null);
  }
}
