/*
 * Contract that maps a MessageEntity to the danmaku settings that apply to it.
 */
package app.config

import richtext.element.message.MessageEntity

interface DanmakuSettingProvider {
    fun settingsFor(entity: MessageEntity): List<DanmakuSetting>
}
