/*
 * Event carrying a single in-game audio enabled flag.
 */
package e.d.d.event

class InGameAudioEvent(val enabled: Boolean) : BaseEvent() {
}
