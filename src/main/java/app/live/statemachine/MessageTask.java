package app.live.statemachine;

import h.m.b.p;

/**
 * Like the code tasks, but passes code 9 with the stored message.
 */
public final class MessageTask implements Runnable {
  public final p callback;
  public final String message;

  public MessageTask(p callback, String message) {
    this.callback = callback;
    this.message = message;
  }

  @Override
  public final void run() {
    p callback = this.callback;
    String message = this.message;
    callback.b(9, message);
  }
}
