package app.live.statemachine;

import h.m.b.p;

/**
 * When run, passes code 6 to the callback with a null payload.
 */
public final class Code6Task implements Runnable {
  public final p callback;

  public Code6Task(p callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    p callback = this.callback;
    callback.b(6, null);
  }
}
