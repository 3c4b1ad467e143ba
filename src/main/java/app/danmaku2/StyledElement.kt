package app.danmaku2

import app.config.ResettableDanmakuSetting

/**
 * StyledElement
 */
abstract class StyledElement : BaseElement() {
     var renderMode: Int? =null
    var ninePatchName: String? = null
     var iconPath: String? = null
    var rightUrl: String? = null
    var iconSize: Int? = null
     var config: ResettableDanmakuSetting? = null
    /**
     * Config is read first because createDrawable uses renderMode and the icon fields set there.
     */
    override fun load() {
        loadConfig()
        createDrawable()
    }

    override fun reset() {
        super.reset()
        // Reset to empty strings, not null.
        iconPath = ""
       ninePatchName = ""
        rightUrl = ""
        config = null
    }

    abstract fun createDrawable()
    open fun loadConfig() {
         // sourceType carries the render mode RenderUtils switches on.
         renderMode = config?.sourceType
        val context = context
        // dp to pixels, e.g. height 16 at density 2 gives 32; null gives 0.
        iconSize= if (config?.height == null) 0 else (config?.height!! * context.resources.displayMetrics.density + 0.5f).toInt()

        // iconPath is left unchanged when neither source is set
        if (!config?.imageUrl.isNullOrEmpty()) {
            iconPath = config?.imageUrl
        } else if (!config?.imageRes.isNullOrEmpty()) {
            iconPath = "res://" + context.applicationContext.packageName + "/" +
              context.resources.getIdentifier(config?.imageRes, "drawable", context.packageName)
        }
       ninePatchName = if (config?.refNineRes.isNullOrEmpty()) "" else config?.refNineRes
       rightUrl = if (config?.rightUrl.isNullOrEmpty()) "" else config?.rightUrl

  }

    /**
     * Use instead of bindItem so the style config is stored as well.
     */
    fun bindStyled(item: DanmakuItem, setting: ResettableDanmakuSetting) {
        super.bindItem(item, setting)
        config = setting
    }
}
