/*
 * A BaseItemStyle whose height is always 40; its other values come from BaseItemStyle.
 */
package danmaku.style

/**
 * 固定高度的Item
 */
class FixedHeightItemStyle : BaseItemStyle() {

    override fun getHeight(): Int {
        return 40
    }


}
