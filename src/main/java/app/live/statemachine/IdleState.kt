/*
 * Handles only message 2, which moves the machine to pushStartState; any other message returns
 * false.
 */
package app.live.statemachine

import android.os.Message

class IdleState : BaseState() {

    override fun enter() {

    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> {
                liveStateMachine.transitionTo(liveStateMachine.pushStartState)
                return true
            }
        }
        return false
    }
}
