package app.live.statemachine;

import h.m.b.p;

/**
 * When run, passes code 4 to the callback with a null payload.
 */
public final class Code4Task implements Runnable {
  public final p callback;

  public Code4Task(p callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    p callback = this.callback;
    callback.b(4, null);
  }
}
