/*
 * On message 4, takes the text from an ErrorEvent in msg.obj, leaving it null for any other
 * object, and posts a MessageTask built from that text and stateCallback on the main handler;
 * other messages return false.
 */
package app.live.statemachine

import android.os.Message
import e.d.d.event.ErrorEvent

class ErrorState : BaseState() {

    override fun enter() {

    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            4 -> {
                var errorMsg: String? = null
                val errorEvent = msg.obj as? ErrorEvent
                if (errorEvent != null) {
                    errorMsg = errorEvent.msg
                }

                liveStateMachine.apply {
                    stateCallback?.let {
                        mainHandler.post(MessageTask(it, errorMsg))
                    }
                }
                return true
            }
        }
        return false
    }
}
