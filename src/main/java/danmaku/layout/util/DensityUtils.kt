/*
 * Scales dp by the display density, adding 0.5 before truncating to round; a null dp returns 0.
 */
package danmaku.layout.util

import android.content.Context

/**
 * 根据手机的分辨率从dp的单位转成为px(像素)
 */
object DensityUtils {
    fun dpToPx(context: Context, dp: Int?): Int {
        if (dp == null) return 0
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
