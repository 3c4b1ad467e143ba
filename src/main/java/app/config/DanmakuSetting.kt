/*
 * Base danmaku setting with shared display fields and an extras map; subclasses define what
 * reset() clears.
 */
package app.config

abstract class DanmakuSetting {
    var priority: Int = 0
    var enabled: Boolean = false
    var text: String = ""
    var tag: String? = null
    var label: String? = null
    var extras: HashMap<String, Any?> = hashMapOf()
    abstract fun reset()
}
