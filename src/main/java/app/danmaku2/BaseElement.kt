/*
 * Holds the state all danmaku elements share and drives their lifecycle. bindItem attaches an item
 * and a setting, updateFromConfig copies setting values and then runs the subclass load, and reset
 * detaches everything so the element can go back to the pool. needsReset stays true from bind
 * until reset, so clearElements returns each bound element only once.
 */
package app.danmaku2

import android.content.Context
import android.text.SpannableStringBuilder
import app.config.DanmakuSetting

abstract class BaseElement {
  var item: DanmakuItem? = null
  var setting: DanmakuSetting? = null
  var refCount = 1
  var needsReset = true
  @JvmField
    var clickable = false
  var priority = 0
    @JvmField
    var text = ""
    @JvmField
    var typeKey: String? = null
    /**
     * Throws while no item is bound, so load and applyStyle only work between bindItem and reset.
     */
    val context: Context
        get() = item!!.appContext

    abstract fun isEmpty(): Boolean

    abstract fun length(): Int

    fun bindItem(item: DanmakuItem, setting: DanmakuSetting) {
        needsReset = true
        refCount++
        this.item = item
        this.setting = setting
    }


    abstract fun applyStyle(ssb: SpannableStringBuilder)
    /**
     * typeKey is set before load runs because RenderUtils picks renderers by it during load.
     */
    fun updateFromConfig() {
        priority = setting?.priority?:0
        clickable = setting?.enabled?:false
        text = setting?.text?:""
        typeKey = setting?.tag
        load()
    }

    abstract fun load()
    open fun reset() {
        needsReset = false
        // These fields are cleared on the bound item itself, not only on this element.
        item?.elementCache=null
        item?.converter=null
        item?.clickListener=null
        item = null
        setting = null
    }
}
