package app.danmaku.drawable

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Spreads colors across the width of str, starting where strBefore ends. LinearGradient needs at
 * least two colors.
 */
class GradientTextSpan(
    private val strBefore: CharSequence,
    private val str: CharSequence,
    private val colors: IntArray
) : CharacterStyle(),
    UpdateAppearance {
    override fun updateDrawState(paint: TextPaint) {
        paint.style = Paint.Style.FILL
        val beforeWidth = paint.measureText(strBefore.toString())
        val textWidth = paint.measureText(str.toString())
        var dollarCount = 0
        for (element in strBefore.toString()) {
            if (element.toString() == "$") dollarCount++
        }
        // The gradient starts after the preceding text, each "$" in it adding 1.5 text sizes
        val startX = beforeWidth + paint.textSize * dollarCount * 1.5f
        // For example, beforeWidth 100, textSize 20 and one "$" give startX = 130; with textWidth 60, endX
        // = 190.
        val endX = startX + textWidth
        // Null positions spread the colors evenly. CLAMP paints anything outside startX..endX in the end
        // colors.
        paint.shader = LinearGradient(
            startX,
            0f,
            endX,
            0f,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
    }
}
