package app.danmaku.source

class TimeRecord {

    /**
     * Starts at zero, and start() replaces the whole record with a fresh one.
     */
    @JvmField
    var timeMillis: Long = 0
}
