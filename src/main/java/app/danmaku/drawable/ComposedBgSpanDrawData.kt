/*
 * Inputs for ComposedBackgroundSpan: image urls, nine-patch resource name, padding.
 */
package app.danmaku.drawable

import android.graphics.Rect

data class ComposedBgSpanDrawData(
    val backgroundUrl: String,
    val refNineResStr: String,
    val rightUrl: String ,
    val paddingRect: Rect?
)
