/*
 * Runs hierarchical states on a looper thread that the constructor starts. A message goes to the
 * top of the active stack and climbs parent links until a state takes it. Any pending destination
 * is then applied by exiting states down to the shared active ancestor and entering the new branch
 * parent first.
 */
package app.task.label;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hierarchical state machine on its own HandlerThread. A transition asked for in handleMessage
 * takes effect after it returns (exit() of the left states, enter() of the new ones); deferred
 * messages go back to the front of the queue after the next transition.
 */
public class StateMachine {
  public final SmHandler smHandler;
  public final Handler handler;

  public StateMachine(String name) {
    HandlerThread thread = new HandlerThread(name);
    thread.start();
    smHandler = new SmHandler(thread.getLooper());
    // handler and smHandler are the same object.
    handler = smHandler;
  }

  public void addState(State state) {
    smHandler.addState(state, null);
  }

  public final void transitionTo(State state) {
    // This only records the destination, which performTransitions reads on the handler thread
    // without locking. The last destination set before the current message finishes is the one
    // applied.
    smHandler.destState = state;
  }

  public final void deferMessage(Message msg) {
    // A copy is kept because the looper recycles msg after handleMessage returns.
    Message copy = smHandler.obtainMessage();
    copy.copyFrom(msg);
    smHandler.deferredMessages.add(copy);
  }

  public final void sendMessage(int what) {
    smHandler.sendMessage(smHandler.obtainMessage(what));
  }

  public static class SmHandler extends Handler {
    public static final Object smHandlerObj = new Object();
    public State initialState;
    public State destState;
    public final HashMap<State, StateInfo> stateInfoMap = new HashMap<>();
    public StateInfo[] stateStack;
    public StateInfo[] tempStateStack;
    public int tempStateStackCount;
    public int stateStackTopIndex = -1;
    public final ArrayList<Message> deferredMessages = new ArrayList<>();

    SmHandler(Looper looper) {
      super(looper);
    }

    public static class StateInfo {
      public State state;
      public StateInfo parentStateInfo;
      public boolean active;
    }

    public final StateInfo addState(State state, State parent) {
      StateInfo parentInfo = null;
      if (parent != null) {
        parentInfo = stateInfoMap.get(parent);
        if (parentInfo == null) {
          // An unknown parent is first added as a top-level state.
          parentInfo = addState(parent, null);
        }
      }
      StateInfo info = stateInfoMap.get(state);
      if (info == null) {
        info = new StateInfo();
        stateInfoMap.put(state, info);
      }
      info.state = state;
      info.parentStateInfo = parentInfo;
      info.active = false;
      return info;
    }

    @Override
    public final void handleMessage(Message msg) {
      // Only this exact pair, what -2 with smHandlerObj, enters every state already on the stack,
      // bottom first.
      if (msg.what == -2 && msg.obj == smHandlerObj) {
        invokeEnterMethods(0);
      } else if (stateStackTopIndex >= 0) {
        StateInfo current = stateStack[stateStackTopIndex];
        // Example: the stack is [A, B] with B on top. If B returns false, A gets the message, and
        // if A also returns false, current ends as null.
        while (current != null && !current.state.handleMessage(msg)) {
          current = current.parentStateInfo;
        }
        if (current == null) {
          Log.d("MessageDispatcher", "unhandled message " + msg.what);
        }
      }
      performTransitions();
    }

    private void performTransitions() {
      State dest = destState;
      // The loop lets an enter or exit call set a new destination, which is applied in the same
      // pass.
      while (dest != null) {
        destState = null;
        tempStateStackCount = 0;
        StateInfo common = stateInfoMap.get(dest);
        // The do-while always pushes dest even when it is active, so moving to the current state
        // exits and re-enters it.
        do {
          tempStateStack[tempStateStackCount++] = common;
          common = common.parentStateInfo;
        } while (common != null && !common.active);
        // Example: the stack is [A, B, C] and dest D sits under B, which gives temp [D] and common
        // B. C exits, then D enters above B.
        while (stateStackTopIndex >= 0 && stateStack[stateStackTopIndex] != common) {
          stateStack[stateStackTopIndex].state.exit();
          stateStack[stateStackTopIndex].active = false;
          stateStackTopIndex--;
        }
        invokeEnterMethods(moveTempStateStackToStateStack());
        for (int i = deferredMessages.size() - 1; i >= 0; i--) {
          // Sending from last to first, each at the front of the queue, keeps the deferred
          // messages in the order they were deferred.
          sendMessageAtFrontOfQueue(deferredMessages.get(i));
        }
        deferredMessages.clear();
        dest = destState;
      }
    }

    private void invokeEnterMethods(int start) {
      for (int i = start; i <= stateStackTopIndex; i++) {
        stateStack[i].state.enter();
        stateStack[i].active = true;
      }
    }

    public final int moveTempStateStackToStateStack() {
      int start = stateStackTopIndex + 1;
      int j = start;
      for (int i = tempStateStackCount - 1; i >= 0; i--) {
        // The temp stack is ordered child first, so copying it backwards puts parents below their
        // children.
        stateStack[j++] = tempStateStack[i];
      }
      stateStackTopIndex = j - 1;
      // Returning the first new index means only newly pushed states get enter().
      return start;
    }
  }
}
