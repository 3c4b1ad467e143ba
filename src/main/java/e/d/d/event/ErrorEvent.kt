package e.d.d.event

/**
 * ErrorEvent
 */
data class ErrorEvent(val code: Int, var msg: String?) : BaseEvent() {

    /**
     * Runs after construction, so these two codes always replace whatever msg was passed in.
     */
    init {
        // replace the message for the screen recording error codes
        when (code) {
            -1308 -> {
                msg = "No screen recording permission."
            }
            -1310 -> {
                msg = "Screen recording stopped, it may be intercepted by other apps."
            }
        }
    }

}
