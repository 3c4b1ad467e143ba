/*
 * Handles message 1 by getting or creating the session from ModelCache with 1, storing it as
 * liveSession and moving to idleState.
 */
package app.live.statemachine

import android.os.Message
import e.d.d.cache.ModelCache

class PrepareState : BaseState() {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                liveStateMachine.apply {
                    liveSession = ModelCache.getOrCreate(1)
                    transitionTo(idleState)
                }
                return true
            }
        }
        return false
    }
}
