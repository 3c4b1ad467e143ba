/*
 * Holds an optional session; getPusher yields null until a session is set.
 */
package app.update

import android.content.Context

import app.live.statemachine.LiveStateMachine
import e.d.d.push.LivePusher

class PushSessionHolder(val context: Context) {

    var session: LiveStateMachine? = null

    fun getPusher(): LivePusher? {
        return session?.liveSession
    }
}
