package app.danmaku2

import app.config.ResettableDanmakuSetting

/**
 * StyledElement
 */
abstract class StyledElement : BaseElement() {
     var applyConfig: Int? =null
    var iconName: String? = null
     var iconPath: String? = null
    var backgroundName: String? = null
    var iconSize: Int? = null
     var config: ResettableDanmakuSetting? = null
    /**
     * Config is read first because createDrawable uses applyConfig and the icon fields set there.
     */
    override fun load() {
        loadConfig()
        createDrawable()
    }

    override fun reset() {
        super.reset()
        // Reset to empty strings, not null.
        iconPath = ""
       iconName = ""
        backgroundName = ""
        config = null
    }

    abstract fun createDrawable()
    open fun loadConfig() {
         // sourceType carries the render mode RenderUtils switches on.
         applyConfig = config?.sourceType
        val context = context
    val radius= config?.width
    if (radius != null) {
      val shadowRadius = (radius * context.resources.displayMetrics.density + 0.5f).toInt()
    }
        // dp to pixels, e.g. height 16 at density 2 gives 32; null gives 0.
        iconSize= if (config?.height == null) 0 else (config?.height!! * context.resources.displayMetrics.density + 0.5f).toInt()

        // iconPath is left unchanged when neither source is set
        if (!config?.imageUrl.isNullOrEmpty()) {
            iconPath = config?.imageUrl
        } else if (!config?.imageRes.isNullOrEmpty()) {
            iconPath = "res://" + context.applicationContext.packageName + "/" +
              context.resources.getIdentifier(config?.imageRes, "drawable", context.packageName)
        }
       iconName = if (config?.refNineRes.isNullOrEmpty()) "" else config?.refNineRes
       backgroundName = if (config?.rightUrl.isNullOrEmpty()) "" else config?.rightUrl

  }

    /**
     * Use instead of bindItem so the style config is stored as well.
     */
    fun bindStyled(item: DanmakuItem, setting: ResettableDanmakuSetting) {
        super.bindItem(item, setting)
        config = setting
    }
}
