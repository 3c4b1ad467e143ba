/*
 * Holds the raw inputs for a composed shape background, namely color strings, stroke width, corner
 * radius, an image URL and padding, and any of them may be null. Its hand-written toString prints
 * every field under the label ComposedShapeBgSpanDrawData.
 */
package app.danmaku.drawable

import android.graphics.Rect

data class ComposedShapeDrawData(
    val solidStart: String?,
    val solidEnd: String?,
    val strokeStart: String?,
    val strokeEnd: String?,
    val strokeWidth: Int?,
    val corners: Int?,
    val extensionRUrl: String?,
    val paddingRect: Rect?,
) {
    override fun toString(): String = buildString {
        append("ComposedShapeBgSpanDrawData(solidStart=")
        append(solidStart)
        append(", solidEnd=")
        append(solidEnd)
        append(", strokeStart=")
        append(strokeStart)
        append(", strokeEnd=")
        append(strokeEnd)
        append(", strokeWidth=")
        append(strokeWidth)
        append(", corners=")
        append(corners)
        append(", extensionRUrl=")
        append(extensionRUrl)
        append(", paddingRect=")
        append(paddingRect)
        append(')')
    }
}
