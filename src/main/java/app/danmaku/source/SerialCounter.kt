/*
 * Mutable holder for the next serial number, exposed as a plain JVM field.
 */
package app.danmaku.source

class SerialCounter {

    /**
     * Starts at zero, and start() replaces the whole record with a fresh one.
     */
    @JvmField
    var nextSerialNum: Long = 0
}
