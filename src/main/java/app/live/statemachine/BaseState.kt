/*
 * Base live state with empty enter and exit and a reference to the owning machine.
 */
package app.live.statemachine

import app.task.label.State

open class BaseState : State() {

    lateinit var liveStateMachine: LiveStateMachine

    override fun enter() {

    }

    override fun exit() {

    }
}
