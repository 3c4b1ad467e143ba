package app.live.statemachine;

import kotlin.jvm.functions.Function2;

/**
 * Like LiveStartedTask, but passes code 9 (start failed) with the stored message.
 */
public final class MessageTask implements Runnable {
  public final Function2 callback;
  public final String message;

  public MessageTask(Function2 callback, String message) {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public final void run() {
    Function2 callback = this.callback;
    String message = this.message;
    callback.invoke(9, message);
  }
}
