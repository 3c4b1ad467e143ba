/*
 * Rx consumer that turns push events into messages for the owning LiveStateMachine, which it uses
 * as a StateMachine. Type 0 becomes a bare message 3. Type 1 becomes message 4, carrying an
 * ErrorEvent built from the push code and message. Both are queued, so the machine handles them
 * later on its own thread, not inside accept.
 */
package app.live.statemachine;

import android.os.Handler;
import android.os.Message;

import e.d.d.event.ErrorEvent;
import e.d.d.event.PushEvent;
import app.task.label.StateMachine;

public final class PushEventConsumer implements io.reactivex.functions.Consumer {
  public final LiveStateMachine owner;

  public PushEventConsumer(LiveStateMachine owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(Object it) {
    StateMachine dispatcher = owner;
    PushEvent pushEvent = (PushEvent) it;
    int type = pushEvent.getType();
    // Only types 0 and 1 are acted on; any other PushEvent type is ignored.
    if (type == 0) {
      dispatcher.sendMessage(3);
    } else if (type == 1) {
      ErrorEvent errorEvent = new ErrorEvent(pushEvent.getCode(), pushEvent.getMsg());
      Handler handler = dispatcher.handler;
      // With no handler, the error event is dropped rather than queued.
      if (handler != null) {
        handler.sendMessage(Message.obtain(handler, 4, errorEvent));
      }
    }
  }
}
