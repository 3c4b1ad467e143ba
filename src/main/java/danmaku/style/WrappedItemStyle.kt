/*
 * Base row geometry, except that the width wraps the content instead of filling.
 */
package danmaku.style

import android.view.ViewGroup

/**
 * Rows of the widget panel (displayType 2): as wide as their text.
 */
class WrappedItemStyle : BaseItemStyle() {
    override fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
