package richtext.element.message

import app.danmaku.model.BadgeDetail
import java.util.concurrent.ConcurrentHashMap

/**
 * Until a subclass sets them, defaults are empty strings, type -1 and zero times.
 */
abstract class MessageEntity {

    var msgId: String = ""

    var msgType: Int = -1

    var msgTime: Long = 0L

    var serialNum: Long = 0L

    var uid: String = ""

    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    var extMap:ConcurrentHashMap<String,String> = ConcurrentHashMap()

    abstract fun build(): BadgeDetail
}
