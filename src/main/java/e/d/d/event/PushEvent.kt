package e.d.d.event

/**
 * PushEvent
 */
data class PushEvent(val type: Int, val code: Int, val msg: String?) : BaseEvent() {

}
