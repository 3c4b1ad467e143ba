package e.d.d.event

/**
 * RateChangedEvent
 */
class RateChangedEvent : BaseEvent() {

}
