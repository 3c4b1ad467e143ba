/*
 * Builds a danmaku's styled text from a list of elements and later hands those elements back to
 * the pool. layoutElements fills the list through the item's converter. buildSpannable sorts the
 * non-empty elements and folds them into one SpannableStringBuilder. clearElements resets each
 * element, puts it back into the item's ElementCache under its type key, and then empties the
 * list.
 */
package app.danmaku2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.danmaku.drawable.ElementClickSpan
import richtext.element.message.MessageEntity
import danmaku.layout.util.DanmakuComparator
import danmaku.layout.util.DanmakuIdCounter
import com.tencent.mars.xlog.Log

/**
 *
 * @描述 由元素Element组成的Danmaku
 */
class DanmakuElementList(applicationContext: Context, itemType: Int, danmakuData: MessageEntity) : DanmakuItem(applicationContext, itemType, danmakuData) {
  var elements: MutableList<BaseElement>? = null

  override fun buildSpannable(): CharSequence {
    if(elements == null){
      return ""
    }else {
      // Order matters because drawable-backed elements span everything appended so far. If a text
      // element giving "ab" sorts before a drawable, the drawable's span covers 0 to 2.
      return if(elements?.isNotEmpty() == true) elements!!.asSequence().sortedWith(
        DanmakuComparator()).filter { elem -> !elem.isEmpty() }.fold(
        SpannableStringBuilder()
      ) { ssb, elem ->
        elem.applyStyle(ssb)
        if (!elem.isEmpty() && elem.clickable) {
          // The click span covers the element's last length() characters. For elements whose
          // length() is 0, it starts and ends at the builder's end.
          ssb.setSpan(ElementClickSpan(
            elem), ssb.length - elem.length(), ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ssb
      } else {
        ""
      }
    }

  }



  override fun layoutElements() {
    // A null converter leaves elements null, which buildSpannable renders as an empty string.
    elements = converter?.convert(this)?.toMutableList()
  }

  override fun clearElements() {
    var tag: String
    val list = elements
    // Captured before the loop because each element's reset clears elementCache on this item.
    val cache = (elementCache)?.cache
    if (list != null && list.isNotEmpty()) {
      val spannableBuilder = SpannableStringBuilder()
      for (element in list) {
        // These tags mirror the keys that ElementCacheFactory.create maps to each class.
        tag = when (element) {
          is ColoredTextElement -> "1"
          is TextElement -> "2"
          is ResourceElement -> "4"
          is DrawableElement -> "3"
          is SizedTextElement -> "5"
          else -> "1"
        }
        try {
          DanmakuIdCounter.count++
          if (element.needsReset) {
            element.reset()
            cache?.put(tag, element)
          }
        } catch (e: IllegalStateException) {
          // A put that fails with IllegalStateException is logged, and the loop carries on with
          // the next element.
          Log.e("DanmakuUtils",
            "dddd an object is returned to the pool that was not borrowed from it or if an object is returned to the pool multiple times, msg: ${e.message}")
        }
      }
    }
    elements?.clear()
  }
}
