/*
 * Stops the live push on entry and reports the stop, then stays in this state until a what-5
 * message sends the machine back to prepareState.
 */
package app.live.statemachine

import android.os.Message
import e.d.d.cache.ModelCache

class PushStopState : BaseState() {
    /**
     * Stops the push and clears ModelCache, then reports through LiveStoppedTask on the main thread.
     */
    override fun enter() {
        liveStateMachine.liveSession?.stopPush()
        ModelCache.cache.clear()
        val callback = liveStateMachine.stateCallback
        if (null != callback) {
            liveStateMachine.mainHandler.post(LiveStoppedTask(callback))
        }
    }

    /**
     * Only what 5 is handled, and it moves to prepareState without deferring the message.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            5 -> {
                liveStateMachine.transitionTo(liveStateMachine.prepareState)
                return true
            }
        }
        return false
    }
}
