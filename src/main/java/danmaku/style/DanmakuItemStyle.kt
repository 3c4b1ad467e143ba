/*
 * Size and padding for a danmaku item; the text holder converts non-flag values from dp to pixels.
 */
package danmaku.style

interface DanmakuItemStyle {

    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingLeft(): Int

    fun getPaddingTop(): Int

    fun getPaddingRight(): Int

    fun getPaddingBottom(): Int
}
