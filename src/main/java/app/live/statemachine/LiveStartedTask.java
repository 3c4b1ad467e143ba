/*
 * Adapts a Function2 to Runnable for posting. The callback's return value is discarded, and it
 * runs on the thread that calls run.
 */
package app.live.statemachine;

import kotlin.jvm.functions.Function2;

/**
 * When run, passes code 4 (live started) to the callback with a null payload.
 */
public final class LiveStartedTask implements Runnable {
  public final Function2 callback;

  public LiveStartedTask(Function2 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Function2 callback = this.callback;
    callback.invoke(4, null);
  }
}
