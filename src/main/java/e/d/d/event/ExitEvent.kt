package e.d.d.event

/**
 * ExitEvent
 */
class ExitEvent : BaseEvent() {

}
