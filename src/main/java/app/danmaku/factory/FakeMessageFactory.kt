/*
 * Builds a DanmakuList holding one placeholder tips message for msgType -1001, and an empty list
 * for any other type.
 */
package app.danmaku.factory

import app.danmaku.model.DanmakuList
import app.danmaku.model.DanmakuMessage
import richtext.element.message.MessageEntity

object FakeMessageFactory {
    fun createFakeMessage(msgType: Int, msg: String): DanmakuList {
        val danmakuList = DanmakuList()
        danmakuList.danmakus = ArrayList(1)
        if (msgType == -1001) {
            val entry: MessageEntity = DanmakuMessage()
            // The text travels in extMap under a fixed key rather than as message content.
            entry.extMap["fake_platform_tips"] = msg
            entry.msgType = msgType
            entry.msgTime = Long.MIN_VALUE + 2

            (danmakuList.danmakus as MutableList<MessageEntity>).add(entry)
        }
        return danmakuList
    }
}
