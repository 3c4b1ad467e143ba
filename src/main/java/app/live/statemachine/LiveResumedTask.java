/*
 * Wraps a Function2 so it can be posted as a Runnable. The Int is boxed for the raw invoke, and
 * the callback runs on whichever thread calls run.
 */
package app.live.statemachine;

import kotlin.jvm.functions.Function2;

/**
 * When run, passes code 6 (live resumed) to the callback with a null payload.
 */
public final class LiveResumedTask implements Runnable {
  public final Function2 callback;

  public LiveResumedTask(Function2 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Function2 callback = this.callback;
    callback.invoke(6, null);
  }
}
