/*
 * Turns one TextStyle into one styled run of a SpannableStringBuilder. The expected order is to
 * set data, call load, then call applyStyle. reset clears everything, data included, so the
 * element can be reused for another run. applyStyle appends the text and sets size, colour or
 * gradient, and weight spans over exactly that run, and length reports how many characters it
 * appended.
 */
package app.danmaku2

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.danmaku.drawable.ImageUtils
import app.config.TextStyle
import app.danmaku.drawable.GradientTextSpan

/**
 * Renders one text run into a SpannableStringBuilder, using values copied from data by load().
 */
class ColoredTextElement : BaseElement() {

    var displayText: String? = null
    var textColor: String? = null
    var gradientColor: String? = null
    var textSize: Int? = null
    var bold: Boolean? = false

    /**
     * The source style that load reads. The fields above keep their values until load runs again.
     */
    var data: TextStyle? = null

    /**
     * Null text counts as empty, so applyStyle appends nothing and length() is 0.
     */
    override fun isEmpty(): Boolean = displayText?.isEmpty() ?: true

    override fun load() {
        // The local copy gives all the reads below one consistent value of the property.
        val data = data
        // The start colour wins over the override, and the override over the plain text colour.
        textColor = data?.startColor ?: data?.colorOverride ?: data?.textColor
        gradientColor = data?.endColor
        textSize = data?.textSize
        displayText = data?.extText
        // The size is also passed on to item, but only when item is set.
        item?.textSize = data?.textSize
        // A null bold in the style is stored as false.
        bold = data?.bold ?: false
    }

    override fun reset() {
        super.reset()
        displayText = null
        textColor = null
        gradientColor = null
        textSize = null
        // bold returns to false rather than null, which matches its initial value.
        bold = false
        data = null
    }

    override fun applyStyle(ssb: SpannableStringBuilder) {
        // Returning here means displayText is non-null for the !! below.
        if (this.isEmpty()) return

        // The gradient span needs the text that precedes this element
        val before: String = if(gradientColor == null) "" else ssb.toString()

        // The text before this element is read before the append, so it never includes this
        // element's own text.
        val source = this.displayText!!
        // Example: ssb holds "ab", the text is "cd" and a gradient is set. before is "ab", ssb
        // becomes "abcd", and every span below covers 2 to 4.
        ssb.append(source)

        // Throws if text is set but textSize is not. The true flag makes the size dip.
        val sizeSpan = AbsoluteSizeSpan(textSize!!, true)
        // This range covers exactly the appended run. For example, with length 12 and a 4-char
        // source, it spans 8 to 12.
        ssb.setSpan(
            sizeSpan,
            ssb.length - source.length,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val color = textColor
        val gradient = gradientColor

        // Any exception while building the span is printed, and the span becomes null.
        val span: CharacterStyle? = try {
            // Any colour string that does not parse becomes black through parseColor's default.
            // With no start colour, an end colour that does not parse therefore gives {BLACK,
            // BLACK}.
            if (gradient == null) {
                if(color != null)
                    ForegroundColorSpan(ImageUtils.parseColor(color, Color.BLACK))
                else
                    ForegroundColorSpan(Color.BLACK)
            } else {
                // Without a start colour, the gradient runs from black to the end colour.
                GradientTextSpan(
                    before,
                    this.displayText ?: " ",
                    if (color == null)
                        intArrayOf(Color.BLACK, ImageUtils.parseColor(gradient, Color.BLACK))
                    else
                        intArrayOf(ImageUtils.parseColor(color, Color.BLACK), ImageUtils.parseColor(gradient, Color.BLACK))
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        ssb.setSpan(
            span, ssb.length - source.length, ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Null and false both take the NORMAL branch, so every run gets exactly one StyleSpan.
        if (bold == true) {
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                ssb.length - source.length, ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            ssb.setSpan(
                StyleSpan(Typeface.NORMAL),
                ssb.length - source.length, ssb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * This matches what applyStyle appends: the text length, or 0 when it appends nothing.
     */
    override fun length(): Int = displayText?.length ?: 0
}
