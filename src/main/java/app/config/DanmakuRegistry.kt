/*
 * Two mutable tables: setting lists by integer type, style maps by string key.
 */
package app.config

class DanmakuRegistry {
    val settingsByType: MutableMap<Int, List<DanmakuSetting>> = mutableMapOf()
    val settingsByKey: MutableMap<String, Map<String, StyleValue>> = mutableMapOf()

}
