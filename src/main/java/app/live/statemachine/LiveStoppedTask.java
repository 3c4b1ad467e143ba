/*
 * Lets a Function2 be scheduled as a Runnable. The code is boxed to Integer for the raw invoke,
 * and any return value is dropped.
 */
package app.live.statemachine;

import kotlin.jvm.functions.Function2;

/**
 * When run, passes code 8 (live stopped) to the callback with a null payload.
 */
public final class LiveStoppedTask implements Runnable {
  public final Function2 callback;

  public LiveStoppedTask(Function2 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Function2 callback = this.callback;
    callback.invoke(8, null);
  }
}
