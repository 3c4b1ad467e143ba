package app.live.statemachine;

import kotlin.jvm.functions.Function2;

/**
 * When run, passes code 4 to the callback with a null payload.
 */
public final class Code4Task implements Runnable {
  public final Function2 callback;

  public Code4Task(Function2 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    Function2 callback = this.callback;
    callback.invoke(4, null);
  }
}
