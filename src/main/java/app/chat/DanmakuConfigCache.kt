/*
 * Supplies the danmaku message factory with layout settings parsed from an embedded JSON text.
 * loadConfig parses that text into a ConfigCache, keeps it in cachedConfig and reuses it while its
 * rootJson is set. Each of the three getters calls loadConfig first and then reads one section:
 * "holder", "danmaku" or one numbered entry of "config". Element lookups are memoized per id
 * inside the ConfigCache.
 */
package app.chat

import config.cache.ConfigCache
import app.danmaku.DanmakuBusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.DefaultJSONParser
import com.alibaba.fastjson.parser.ParserConfig

object DanmakuConfigCache : DanmakuBusiness.MessageFactory {
    /**
     * Null until the first loadConfig call. loadConfig also rebuilds it when it is set but its
     * rootJson is null.
     */
    var cachedConfig: ConfigCache? = null
    /**
     * Reads the "holder" section, which maps holder names to lists of message type ids, e.g.
     * "EmptyHolder" to [-2015].
     */
    override fun getHolderConfig(): JSONObject? {
        return loadConfig()?.getConfig("holder")
    }

    /**
     * Reads the "danmaku" section, whose entries are keyed by type id and list element entries by
     * their "type" name, e.g. "0" lists nick_text, content_rich, content_text and badge_rich.
     */
    override fun getDanmakuConfig(type: Int): JSONObject? {
        return loadConfig()?.getConfig("danmaku")
    }

    /**
     * Returns the element config for one id from "config", memoized in elementConfigCache under
     * "config+<id>", e.g. "config+2".
     */
    override fun getElementConfig(id: Int): JSONObject? {
        return loadConfig()?.run {
            // Locks on the ConfigCache instance so that creating the memo map and filling it do
            // not interleave between threads.
            synchronized(this) {
                val cacheKey = "config+$id"
                // The map lives on the ConfigCache, so a rebuilt cache starts with an empty memo.
                if (elementConfigCache == null) {
                    elementConfigCache = mutableMapOf()
                }
                elementConfigCache!!.run {
                    if (containsKey(cacheKey)) {
                        get(cacheKey)!!
                    } else {
                        // Only found entries are stored. An id with no entry, e.g. 7, yields null
                        // and is looked up again on every call. For id 2 the result carries
                        // default_config height "12" and text_size 10.
                        rootJson.getJSONObject("config").getJSONObject(id.toString())?.also {
                            this[cacheKey] = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the embedded JSON on the first call and returns the same ConfigCache on later calls.
     */
    fun loadConfig(): ConfigCache? {
        if (cachedConfig?.rootJson == null) {
            // Element sets "1" and "2" are identical except that "2" has a smaller default height
            // and text size. Set "0" uses the same names and priorities with darker text colors.
            val jsonStr = """
{
  "config": {
    "0": {
      "nick_text": {
        "element_type": 1,
        "key": "nick",
        "priority": 100,
        "tag": "nick",
        "text_color": "#888899",
        "color_key": "color_key"
      },
      "content_text": {
        "element_type": 1,
        "key": "content",
        "priority": 99,
        "text_color": "#888899"
      },
      "badge_rich": {
        "element_type": 3,
        "gen_key": "Badge",
        "priority": 101,
        "text_color": "#888899"
      },
      "fake_text": {
        "element_type": 1,
        "priority": 101,
        "text_color": "#000000"
      },
      "default_config": {
        "height": "20",
        "text_size": 14
      }
    },
    "1": {
      "nick_text": {
        "element_type": 1,
        "key": "nick",
        "priority": 100,
        "tag": "nick",
        "text_color": "#CCCCCC",
        "color_key": "color_key"
      },
      "content_text": {
        "element_type": 1,
        "key": "content",
        "priority": 99,
        "text_color": "#FFFFFF"
      },
      "badge_rich": {
        "element_type": 3,
        "gen_key": "Badge",
        "priority": 101,
        "text_color": "#FFFFFF"
      },
      "fake_text": {
        "element_type": 1,
        "priority": 101,
        "text_color": "#FFFFFF"
      },
      "default_config": {
        "height": "20",
        "text_size": 14
      }
    },
    "2": {
      "nick_text": {
        "element_type": 1,
        "key": "nick",
        "priority": 100,
        "tag": "nick",
        "text_color": "#CCCCCC",
        "color_key": "color_key"
      },
      "content_text": {
        "element_type": 1,
        "key": "content",
        "priority": 99,
        "text_color": "#FFFFFF"
      },
      "badge_rich": {
        "element_type": 3,
        "gen_key": "Badge",
        "priority": 101,
        "text_color": "#FFFFFF"
      },
      "fake_text": {
        "element_type": 1,
        "priority": 101,
        "text_color": "#FFFFFF"
      },
      "default_config": {
        "height": "12",
        "text_size": 10
      }
    }
  },
  "danmaku": {
    "0": [
      {
        "type": "nick_text"
      },
      {
        "type": "content_rich"
      },
      {
        "type": "content_text"
      },
      {
        "type": "badge_rich"
      }
    ],
    "-1001": [
      {
        "key": "fake_platform_tips",
        "type": "fake_text",
        "text_color": "#FF0000"
      }
    ]
  },
  "holder": {
    "CommonHolder": [
      0,
      -1001,
      -2101,
      -2102,
      -2103
    ],
    "EmptyHolder": [
      -2015
    ]
    
  }
}
"""

            // Parses with the global ParserConfig and fastjson's default feature set. The parser
            // is kept so that its pending reference tasks can be read below.
            val parser = DefaultJSONParser(jsonStr, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE)
            val parsed = parser.parse()
            // resolve the "$ref" references collected while parsing
            parser.getResolveTaskList().forEach { task ->
                val fieldDeserializer = task.fieldDeserializer
                // Tasks without a field deserializer are skipped. For the rest, a reference
                // starting with "$" is resolved by path through the parser, otherwise the task's
                // context object is used, and the result is set on the owner object's field.
                if (fieldDeserializer != null) {
                    val owner = task.ownerContext?.`object`
                    val ref = task.referenceValue
                    val value =
                        if (ref.startsWith("$")) parser.getObject(ref) else task.context.`object`
                    fieldDeserializer.setValue(owner, value)
                }
            }
            // close is called only after the reference loop, which still uses the parser for path
            // lookups.
            parser.close()
            // A JSONObject result is used as is. Any other parsed value is converted with
            // JSON.toJSON and must then be a JSONObject.
            val json = parsed as? JSONObject ?: JSON.toJSON(parsed) as JSONObject
            cachedConfig = ConfigCache(json)
        }
        return cachedConfig
    }
}
