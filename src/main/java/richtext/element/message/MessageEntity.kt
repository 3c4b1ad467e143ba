/*
 * Base message record holding id, type, time, serial number, uid and a concurrent string map; each
 * subclass builds a BadgeDetail.
 */
package richtext.element.message

import app.danmaku.model.BadgeDetail
import java.util.concurrent.ConcurrentHashMap

abstract class MessageEntity {

    @JvmField
    var msgId: String = ""

    @JvmField
    var msgType: Int = -1

    @JvmField
    var msgTime: Long = 0L

    @JvmField
    var serialNum: Long = 0L

    @JvmField
    var uid: String = ""

    @JvmField
    var extMap:ConcurrentHashMap<String,String> = ConcurrentHashMap()

    abstract fun build(): BadgeDetail
}
