/*
 * Builds the live push state machine: seven states are registered without parents, each BaseState
 * gets a back-reference, and prepareState is the starting state. The states share this object's
 * liveSession, which PrepareState sets and the pause and resume steps read. They also post work
 * for stateCallback through mainHandler. The init block then sets up the handler's state stacks
 * and queues the first message itself.
 */
package app.live.statemachine

import android.content.Context
import android.os.Handler
import android.os.Looper
import e.d.d.push.LivePusher
import app.task.label.StateMachine
import app.task.label.State
import com.jaldarix.universallive.model.PushParam

class LiveStateMachine(context: Context) : StateMachine("LiveStateMachine") {
    val prepareState: PrepareState = PrepareState()
    val idleState: IdleState = IdleState()
    val runningState: RunningState = RunningState()
    val pushStartState: PushStartState = PushStartState()
    val stoppedState: PushStopState = PushStopState()
    val pausingState: PausingState = PausingState()
    val errorState: ErrorState = ErrorState()
    var stateCallback: ((Int, String?) -> Unit)? = null
    var liveSession: LivePusher? = null
    var pushParam: PushParam? = null
    /**
     * The handler is built on the main looper, so tasks the states post run on the main thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    var pushEventSubscription: io.reactivex.disposables.Disposable? = null

    init {
        addState(prepareState)
        addState(idleState)
        addState(pushStartState)
        addState(runningState)
        addState(pausingState)
        addState(stoppedState)
        addState(errorState)
        val handler = smHandler
        handler.initialState = prepareState
        // start: build the state stacks from the state tree and queue the first message
        if (handler != null) {
            // Stack size is the longest parent chain. Because addState passes no parent, every
            // depth here is 1 and both stacks get length 1.
            var maxDepth = 0
            for (stateInfo in handler.stateInfoMap.values) {
                var depth = 0
                var info: StateMachine.SmHandler.StateInfo? = stateInfo
                while (info != null) {
                    info = info.parentStateInfo
                    depth++
                }
                if (maxDepth < depth) {
                    maxDepth = depth
                }
            }
            handler.stateStack = arrayOfNulls<StateMachine.SmHandler.StateInfo>(maxDepth)
            handler.tempStateStack = arrayOfNulls<StateMachine.SmHandler.StateInfo>(maxDepth)
            // The initial state and its parents fill the temp stack, which then moves onto the
            // state stack; setting the top index to -1 first makes that stack start empty.
            var current = handler.stateInfoMap[handler.initialState]
            handler.tempStateStackCount = 0
            while (current != null) {
                val count = handler.tempStateStackCount
                handler.tempStateStack[count] = current
                current = current.parentStateInfo
                handler.tempStateStackCount = count + 1
            }
            handler.stateStackTopIndex = -1
            handler.moveTempStateStackToStateStack()
            // This message is sent to the front of the queue, so it is handled before any message
            // already queued.
            handler.sendMessageAtFrontOfQueue(
                handler.obtainMessage(-2, StateMachine.SmHandler.smHandlerObj)
            )
        }
    }

    override fun addState(state: State) {
        smHandler.addState(state, null)
        if (state is BaseState) {
            state.liveStateMachine = this
        }
    }
}
