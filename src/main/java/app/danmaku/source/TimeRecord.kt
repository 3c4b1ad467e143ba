package app.danmaku.source

class TimeRecord {

    /**
     * Starts at zero, and start() replaces the whole record with a fresh one.
     */
    var timeMillis: Long = 0
}
