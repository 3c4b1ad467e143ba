/*
 * Turns two JSON objects into a registry of display settings, then fills those settings for each
 * message. The constructor walks typeConfigs, whose keys are message types, and for each listed
 * style name calls addStyle to build a setting from the matching config entry. It then walks
 * config again and stores, under each entry's key or extension_key, a map from regex strings to
 * style values. settingsFor looks up a message's type, resets each cached setting and fills it
 * from the message's extMap using those regex maps. The cached setting objects are shared, so each
 * call overwrites what the previous call returned.
 */
package app.config

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import richtext.element.message.MessageEntity

class StyleConfig(
    config: JSONObject?,
    typeConfigs: JSONObject?
) : DanmakuSettingProvider {

    /**
     * Holds both tables: settingsByType keyed by message type, and settingsByKey keyed by key or
     * extension_key in one namespace, so element_type 1 and 2 entries with the same name replace
     * each other.
     */
    val cache = DanmakuRegistry()

    var config: JSONObject? = null
    var typeConfigs: JSONObject? = null

    init {

        // If either object is null, nothing is built, both fields stay null and settingsFor
        // returns an empty list for every message.
        if(config!=null&&typeConfigs!=null) {
            // Must be set before the loop below, because addStyle reads this.config and returns at
            // once while it is null.
            this.config=config
            this.typeConfigs=typeConfigs

            for(msgType in typeConfigs.keys ?: emptySet()) {
                // Keys must parse as integers; this parse sits outside the try, so that try does
                // not catch it.
                val type=msgType.toInt()
                val settings = mutableListOf<DanmakuSetting>()
                try {
                    val typeList = typeConfigs.getJSONArray(type.toString())
                    // A missing array leaves this type without an entry in settingsByType.
                    if(null == typeList)
                        continue

                    for(typeEntry in typeList) {
                        // A non-object entry throws ClassCastException, caught below, so the whole
                        // type is left out of settingsByType.
                        val jo =  typeEntry as JSONObject
                        val typeStyle = jo.getString("type")
                        // An entry with "type" names one config entry and is itself passed as the
                        // style, whose fields override that entry's.
                        if(null != typeStyle) {
                            addStyle(typeStyle, jo, settings)
                            continue
                        }

                        val typeStyleArr = jo.getString("type_arr")
                        if(null == typeStyleArr)
                            continue

                        // Otherwise "type_arr" names a config entry holding an array of config
                        // names; each is added with no overrides, and a non-string element becomes
                        // null, which addStyle ignores.
                        val keys = config.getJSONArray(typeStyleArr)
                        keys?.forEach { key ->
                            addStyle(key as? String, null, settings)
                        }
                    }
                    // Reached only when every entry was processed without an exception; settings
                    // that addStyle rejected are simply absent.
                    cache.settingsByType[type] = settings

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val keys = config?.keys

            // Second pass: any config entry that is an object with element_type and an object
            // "value" is read as a regex-to-style map, even if addStyle also uses it.
            keys?.forEach { key ->
                val applyObject = config!!.get(key)
                val jo =  applyObject as? JSONObject
                if(jo == null||!jo.containsKey("value"))
                    return@forEach

                val elmType = TypeUtils.castToInt( jo.get("element_type") )
                if(null == elmType)
                    return@forEach

                val value = jo.get("value") as? JSONObject
                if(null == value)
                    return@forEach

                // element_type 1 stores GradientStyle maps under extension_key, 2 stores
                // image_type-specific maps under key, and any other value stores nothing.
                when(elmType) {
                    1 -> {
                        val extensionKey = jo.getString("extension_key")
                        if(extensionKey == null )
                            return@forEach
                        // Keys of value are patterns that settingsFor matches against a whole ext
                        // value; for example "[0-9]+" matches "42" but not "a42".
                        val data = mutableMapOf<String, StyleValue>()
                        // an entry that is not an object drops the whole key
                        value.keys.forEach lit@{ k->
                            val entry = value.get(k) as? JSONObject ?: return@forEach
                            val info = GradientStyle()
                            info.startColor = entry.getString("start_color")
                            info.endColor = entry.getString("end_color")
                            // An absent or null "bold" gives false.
                            info.bold = entry.get("bold")?.let { TypeUtils.castToBoolean(it) } ?: false
                            data[k] = info
                        }
                        // A later entry with the same extension_key replaces this map.
                        cache.settingsByKey[extensionKey] = data
                    }

                    2 -> {
                        val keyId = jo.getString("key") ?: return@forEach
                        // image_type picks the class built per pattern: 1 KeyValueSetting, 2
                        // TextStyleSetting, 3 ShapeStyle; any other value leaves data empty, and
                        // the empty map is still stored.
                        val imageType = TypeUtils.castToInt(jo.get("image_type")) ?: return@forEach
                        val data = mutableMapOf<String, StyleValue>()
                        // an entry that is not an object drops the whole key
                        value.keys.forEach lit@{ k ->
                            when(imageType) {
                                1 -> {
                                    val entry = value.get(k) as? JSONObject ?: return@forEach
                                    val info = KeyValueSetting()
                                    // img_res and img_url go into the generic key and value
                                    // fields, which settingsFor copies back into imageRes and
                                    // imageUrl.
                                    info.key = entry.getString("img_res")
                                    info.value = entry.getString("img_url")
                                    data[k] = info
                                }
                                2 -> {
                                    val entry = value.get(k) as? JSONObject ?: return@forEach
                                    val info = TextStyleSetting()
                                    info.imageRes = entry.getString("img_res")
                                    info.imageUrl = entry.getString("img_url")
                                    info.refNineRes = entry.getString("img_ref_nine_res")
                                    info.rightUrl = entry.getString("right_url")
                                    data[k] = info
                                }
                                3 -> {
                                    val entry = value.get(k) as? JSONObject ?: return@forEach
                                    val info = ShapeStyle()
                                    info.solid = entry.getString("solid")
                                    info.solidEnd = entry.getString("solid_end")
                                    info.stroke = entry.getString("stroke")
                                    info.strokeEnd = entry.getString("stroke_end")
                                    // These stay null when the fields are absent.
                                    info.corners = TypeUtils.castToInt(entry.get("corners"))
                                    info.strokeWidth = TypeUtils.castToFloat(entry.get("stroke_width"))
                                    info.rightUrl = entry.getString("right_url")
                                    data[k] = info
                                }
                            }
                        }
                        cache.settingsByKey[keyId] = data
                    }
                }
            }
        }
    }

    /**
     * Returns a new list of the cached setting instances for the message's type, mutated for this
     * message. A setting is left out when a value it needs from extMap or the registry is missing,
     * and an unknown type gives an empty list.
     */
    override fun settingsFor(danmaku: MessageEntity): List<DanmakuSetting> {
        val settings = cache.settingsByType[danmaku.msgType] ?: return mutableListOf<DanmakuSetting>()
        val result = mutableListOf<DanmakuSetting>()

        settings.forEach { baseSetting ->
            var setting: DanmakuSetting = baseSetting
            // Clears values left from the previous message, since these instances are reused;
            // SpecialTextStyle's reset clears nothing.
            setting.reset()

            when (baseSetting) {
                is TextStyle -> {
                    // A message without the tag's ext value drops this setting from the result, as
                    // do the other return@forEach exits below.
                    val value = danmaku.extMap[baseSetting.tag] ?: return@forEach
                    baseSetting.extText = value

                    baseSetting.colorKey?.let { colorKey ->
                        val color = danmaku.extMap[colorKey] as String?
                        if(color?.contains("#") == true)
                            baseSetting.colorOverride = color
                    }

                    // label holds the extension_key, used both to read the message's value and to
                    // find the GradientStyle map that element_type 1 stored; any miss keeps the
                    // setting without a gradient.
                    baseSetting.label?.let { labelKey ->
                        val labelValue = danmaku.extMap[labelKey] ?: return@let
                        val styles = cache.settingsByKey[labelKey] ?: return@let
                        // The first pattern in the map's iteration order that matches the whole
                        // value wins; each pattern is compiled on every call, and an invalid one
                        // throws out of settingsFor.
                        for (regex in styles.keys) {
                            if (labelValue.matches(regex.toRegex())) {
                                val pair = styles[regex] ?: break
                                // A match that is not a GradientStyle or has no start_color ends
                                // the search, so later patterns are not tried.
                                val startColor = (pair as? GradientStyle)?.startColor ?: break
                                baseSetting.startColor = startColor
                                baseSetting.endColor = (pair as? GradientStyle)?.endColor
                                baseSetting.bold = (pair as? GradientStyle)?.bold ?: false
                                break
                            }
                        }
                    }
                }

                is SpecialTextStyle -> {
                }

                is ResettableDanmakuSetting -> {
                    // Other source types are added after reset with nothing filled from the
                    // message.
                    if (baseSetting.sourceType == 1 || baseSetting.sourceType == 2) {
                        val value = danmaku.extMap[baseSetting.tag] ?: return@forEach
                        // The map is found by tag, so tag must equal the key of an element_type 2
                        // config entry.
                        val styles = cache.settingsByKey[baseSetting.tag] ?: return@forEach

                        var match: StyleValue? = null
                        // Only the first matching pattern is used.
                        for (regex in styles.keys) {
                            if (value.matches(regex.toRegex())) {
                                match = styles[regex]
                                break
                            }
                        }

                        val pair = match
                        // No regex match keeps the setting as reset. A match of the wrong class
                        // for imageType drops it.
                        if (pair != null) {
                            // imageType holds the image_type from addStyle, so it selects the class
                            // that the same image_type stored.
                            when (baseSetting.imageType) {
                                1 -> {
                                    val pic = (pair as? KeyValueSetting) ?: return@forEach
                                    baseSetting.imageRes = pic.key
                                    baseSetting.imageUrl = pic.value
                                }

                                2 -> {
                                    val text = (pair as? TextStyleSetting) ?: return@forEach
                                    baseSetting.imageRes = text.imageRes
                                    baseSetting.imageUrl = text.imageUrl
                                    baseSetting.rightUrl = text.rightUrl
                                    baseSetting.refNineRes = text.refNineRes
                                }

                                3 -> {
                                    val shape = (pair as? ShapeStyle) ?: return@forEach
                                    baseSetting.solid = shape.solid
                                    baseSetting.solidEnd = shape.solidEnd
                                    baseSetting.stroke = shape.stroke
                                    baseSetting.strokeEnd = shape.strokeEnd
                                    baseSetting.corners = shape.corners
                                    baseSetting.strokeWidth = shape.strokeWidth
                                    baseSetting.rightUrl = shape.rightUrl
                                }
                            }
                        }
                    }
                }

                else -> {
                }
            }

            // setting is baseSetting itself, so the returned list holds the cached objects.
            result.add(setting)
        }

        return result
    }

    /**
     * Fills fields shared by every setting kind from a config entry: priority defaults to 0,
     * enabled comes from "clickable" and defaults to false, text comes from "tag" or else the
     * config name, and extras are merged in, replacing equal keys.
     */
    fun applyCommonFields(
        setting: DanmakuSetting,
        type: String,
        source: JSONObject,
        extras: Map<String, Any?>?
    ) {
        setting.priority = TypeUtils.castToInt(source.get("priority")) ?: 0
        setting.enabled = source.get("clickable")?.let { TypeUtils.castToBoolean(it) } ?: false
        setting.text = source.getString("tag") ?: type
        source.getJSONObject("value")
        if (extras != null) {
            setting.extras.putAll(extras)
        }
    }

    /**
     * Builds one setting from the config entry named type and appends it to settings. Values
     * resolve first from style (the typeConfigs entry, null on the type_arr path), then from the
     * config entry, then from default_config where that supplies one. Any return inside the apply
     * blocks leaves addStyle itself, so an incomplete setting is never added.
     */
    fun addStyle(
        type: String?,
        style: JSONObject?,
        settings: MutableList<DanmakuSetting>
    ) {
        // A null type comes from a non-string type_arr element.
        if(null == type || null == this.config)
            return

        val config = this.config
        val jo = config!!.getJSONObject(type)
        if(null == jo)
            return

        var elementType: Int
        // Overrides from the typeConfigs entry; all are null when style is null.
        var textSize = style?.let { TypeUtils.castToInt(it.get("text_size")) }
        var textColor = style?.getString("text_color")
        var key = style?.getString("key")
        val extensionKey = style?.getString("extension_key")
        val colorKey = style?.getString("color_key")
        var genKey = style?.getString("gen_key")

        val defaultConfig = config.getJSONObject("default_config")
        val defaultSize = defaultConfig?.let { TypeUtils.castToInt(it.get("text_size")) }
        val defaultHeight = defaultConfig?.let { TypeUtils.castToFloat(it.get("height")) }
        val defaultWidth = defaultConfig?.let { TypeUtils.castToFloat(it.get("width")) }
        // An entry without element_type adds nothing.
        elementType = TypeUtils.castToInt(jo.get("element_type")) ?: return

        val rawExt = jo.get("ext")
        // A non-object ext gives null extras, so nothing is merged; an object is copied into an
        // empty, single-entry or ordered map depending on its size.
        val extras = (rawExt as? JSONObject)?.let { extObject ->
            when (extObject.size) {
                0 -> emptyMap<String, Any?>()
                1 -> mapOf(extObject.entries.first().toPair())
                else -> LinkedHashMap(extObject)
            }
        }

        when (elementType) {
            1 -> {

                val setting = TextStyle().apply {
                    applyCommonFields(this, type, jo, extras)

                    // These names are the local overrides, not the TextStyle fields; text_color is
                    // required, and a missing one returns from addStyle before the add.
                    textColor = textColor ?: jo.getString("text_color")
                    if( textColor == null)
                        return

                    this.textColor = textColor
                    // Size order is style, then entry, then default_config; with none in style or
                    // entry and 14 in default_config the size is 14, and with none anywhere the
                    // setting is rejected.
                    val resolvedSize = textSize ?: TypeUtils.castToInt(jo.get("text_size"))
                    val finalSize = resolvedSize ?: defaultSize
                    if (finalSize == null)
                        return

                    this.textSize = finalSize
                    // key is required and becomes tag, the extMap key that settingsFor reads for
                    // extText.
                    key = key ?: jo.getString("key")

                    if(key == null)
                        return

                    tag = key!!
                    this.colorKey = colorKey ?: jo.getString("color_key")
                    // label is optional; settingsFor uses it both as an extMap key and as a
                    // settingsByKey key.
                    label = extensionKey ?: jo.getString("extension_key")
                }

                settings.add(setting)
            }

            2 -> {
                val setting = ResettableDanmakuSetting().apply {
                    applyCommonFields(this, type, jo, extras)

                    // image_type and source_type are both required. They become imageType and
                    // sourceType, which settingsFor reads back.
                    val resolvedImageType = TypeUtils.castToInt(jo.get("image_type")) ?: return
                    imageType = resolvedImageType

                    val resolvedSourceType = TypeUtils.castToInt(jo.get("source_type")) ?: return
                    sourceType = resolvedSourceType

                    // Image types 1 and 2 get width and height, each falling back to
                    // default_config, and take tag from "key" for source types 1 and 2 or from
                    // gen_key otherwise; type 3 takes tag from key; any other image type adds
                    // nothing.
                    if (resolvedImageType == 1 || resolvedImageType == 2) {
                        width = TypeUtils.castToFloat(jo.get("width")) ?: defaultWidth
                        height = TypeUtils.castToFloat(jo.get("height")) ?: defaultHeight

                        val tagValue = when {
                            resolvedSourceType == 1 || resolvedSourceType == 2 -> jo.getString("key") ?: return
                            else -> {
                                // The style's gen_key wins over the entry's; with neither, nothing
                                // is added.
                                genKey = genKey ?: jo.getString("gen_key")
                                genKey ?: return
                            }
                        }
                        tag = tagValue
                    } else if (resolvedImageType == 3) {
                        key = key ?: jo.getString("key")
                        tag = key ?: return
                    } else {
                        return
                    }
                }
                settings.add(setting)
            }

            3 -> {

                // This branch has no required field, so it is always added, and tag, textSize,
                // height and textColor may each end up null.
                val setting = SpecialTextStyle().apply {
                    applyCommonFields(this, type, jo, extras)
                    height = TypeUtils.castToFloat(jo.get("height")) ?: defaultHeight
                    this.textSize = (textSize ?: TypeUtils.castToInt(jo.get("text_size")))
                        ?: defaultSize
                    tag = genKey ?: jo.getString("gen_key")
                    this.textColor = textColor ?: jo.getString("text_color")
                }
                settings.add(setting)
            }

        }
    }
}
