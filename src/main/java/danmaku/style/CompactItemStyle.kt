/*
 * Base row geometry with top and bottom padding set to zero.
 */
package danmaku.style

/**
 * Rows of the overlay panel (displayType 1): no vertical padding.
 */
class CompactItemStyle : BaseItemStyle() {
    override fun getPaddingTop(): Int = 0

    override fun getPaddingBottom(): Int = 0
}
