/*
 * Default DanmakuItemStyle values. Subclasses override single getters, so changing a getter here
 * changes every style that does not override it.
 */
package danmaku.style

import android.view.ViewGroup

/**
 * Row geometry shared by the styles: full width, height of the content, 4dp side and 2dp
 * vertical padding.
 */
open class BaseItemStyle : DanmakuItemStyle {
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getPaddingLeft(): Int = 4

    override fun getPaddingTop(): Int = 2

    override fun getPaddingRight(): Int = 4

    override fun getPaddingBottom(): Int = 2
}
