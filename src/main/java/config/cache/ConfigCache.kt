package config.cache

import e.a.a.e_2

/**
 * 按配置键缓存从根 JSON 中取出的子配置
 */
class ConfigCache(private var json: e_2) {
    /**
     * Both caches are left out of serialization and are rebuilt lazily on the next lookup.
     */
    @Transient
    private var jsonCache: MutableMap<String, e_2>? = null

    @Transient
    private var configCache: MutableMap<String, e_2>? = null

    /**
     * A null lookup result is never stored, so a missing key is read from json again on every
     * call.
     */
    @Synchronized
    fun getConfig(configKey: String): e_2 {
        if (configCache == null) {
            configCache = mutableMapOf()
        }

        if (configCache!!.containsKey(configKey)) {
            return configCache!![configKey]!!
        }

        val configJson = json.r(configKey)
        configJson?.let {
            configCache!![configKey] = it
        }
        return configJson
    }
}
