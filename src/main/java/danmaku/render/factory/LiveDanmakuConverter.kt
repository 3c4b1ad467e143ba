/*
 * Turns one danmaku item into a list of elements by asking the setting provider for the settings
 * of the item's data. For each setting it takes an element stored in the item's element cache
 * under a fixed string key. That element is bound to the item and setting, refreshed with
 * updateFromConfig and appended, but only if it has the expected type. The output keeps the
 * settings' order, with at most one element per setting.
 */
package danmaku.render.factory

import app.danmaku2.BaseElement
import app.danmaku2.DanmakuItem
import app.danmaku2.DrawableElement
import app.danmaku2.ResourceElement
import app.danmaku2.SizedTextElement
import app.danmaku2.TextElement
import app.danmaku2.ColoredTextElement
import app.config.DanmakuSettingProvider
import app.config.ResettableDanmakuSetting
import app.config.SpecialTextStyle
import app.config.TextStyle

/**
 * Live弹幕转换器
 */
class LiveDanmakuConverter(
    private var settingProvider: DanmakuSettingProvider
) : DanmakuConverter() {

    override fun convert(danmaku: DanmakuItem): List<BaseElement> {
        val result = mutableListOf<BaseElement>()
        val settings = settingProvider.settingsFor(danmaku.danmakuData)
        
        // When a setting is an instance of more than one of these types, only the first matching
        // branch runs, checked in the order TextStyle, ResettableDanmakuSetting, SpecialTextStyle.
        settings.forEach { setting ->
            when (setting) {
                is TextStyle -> {
                    // A null cache, a missing entry or an element of another type fails the
                    // is-check, so this setting adds nothing.
                    val element = danmaku.elementCache?.cache?.get("1") as BaseElement?
                    if (element is ColoredTextElement) {
                        element.bindItem(danmaku, setting)
                        element.data = setting
                        // updateFromConfig() runs only after the item and setting are bound, so it sees the
                        // new values.
                        element.updateFromConfig()
                        result.add(element)
                    }
                }
                is ResettableDanmakuSetting -> {
                    // Only imageType 1, 2 and 3 map to an element. Any other value adds nothing for
                    // this setting.
                    when (setting.imageType) {
                        1 -> {
                            // imageType 1 uses the entry at key "2" and needs a TextElement;
                            // imageType 2 and 3 use keys "3" and "4" the same way.
                            val element = danmaku.elementCache?.cache?.get("2") as BaseElement?
                            if (element is TextElement) {
                                element.bindStyled(danmaku, setting)
                                element.updateFromConfig()
                                result.add(element)
                            }
                        }
                        2 -> {
                            val element = danmaku.elementCache?.cache?.get("3") as BaseElement?
                            if (element is DrawableElement) {
                                element.bindStyled(danmaku, setting)
                                element.updateFromConfig()
                                result.add(element)
                            }
                        }
                        3 -> {
                            val element = danmaku.elementCache?.cache?.get("4") as BaseElement?
                            if (element is ResourceElement) {
                                element.bindStyled(danmaku, setting)
                                element.updateFromConfig()
                                result.add(element)
                            }
                        }
                    }
                }
                is SpecialTextStyle -> {
                    val element = danmaku.elementCache?.cache?.get("5") as BaseElement?
                    if (element is SizedTextElement) {
                        // After bindItem this branch sets config, where the TextStyle branch sets
                        // data.
                        element.bindItem(danmaku, setting)
                        element.config = setting
                        element.updateFromConfig()
                        result.add(element)
                    }
                }
            }
        }
        
        // The cached element instances themselves go into the list, so callers share the objects
        // held in the item's cache.
        return result
    }
}
