package e.d.d.event

/**
 * BaseEvent
 */
open class BaseEvent {
}
