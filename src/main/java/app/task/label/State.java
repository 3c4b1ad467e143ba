/*
 * Base state with no-op hooks. The default handleMessage lets every message pass up to the parent
 * state.
 */
package app.task.label;

import android.os.Message;

/**
 * A state of a StateMachine: enter() when it becomes current, exit() when it is left,
 * handleMessage() returns false for messages it does not handle.
 */
public class State {
  protected State() {
  }

  public void enter() {
  }

  public void exit() {
  }

  public boolean handleMessage(Message msg) {
    return false;
  }
}
