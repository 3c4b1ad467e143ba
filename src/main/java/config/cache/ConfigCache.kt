/*
 * Memoizes child objects of rootJson by key: getConfig creates the map on first use, returns a
 * stored entry, or reads rootJson and stores any non-null result.
 */
package config.cache

import com.alibaba.fastjson.JSONObject

/**
 * 按配置键缓存从根 JSON 中取出的子配置
 */
class ConfigCache(var rootJson: JSONObject) {
    @Transient
    var elementConfigCache: MutableMap<String, JSONObject>? = null

    @Transient
    private var configCache: MutableMap<String, JSONObject>? = null

    @Synchronized
    fun getConfig(configKey: String): JSONObject? {
        if (configCache == null) {
            configCache = mutableMapOf()
        }

        if (configCache!!.containsKey(configKey)) {
            return configCache!![configKey]!!
        }

        // Missing keys are never stored, so each call for them reads rootJson again.
        val configJson = rootJson.getJSONObject(configKey)
        configJson?.let {
            configCache!![configKey] = it
        }
        return configJson
    }
}
