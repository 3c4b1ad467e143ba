package danmaku.style

/**
 * Rows of the widget panel (displayType 2): as wide as their text.
 */
class WrappedItemStyle : BaseItemStyle() {
    override fun getWidth(): Int = -2
}
