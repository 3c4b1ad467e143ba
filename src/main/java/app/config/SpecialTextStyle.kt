/*
 * Text size, color and height set by addStyle; reset leaves them unchanged.
 */
package app.config

class SpecialTextStyle : DanmakuSetting() {

    var textSize: Int? = null
    var textColor: String? = null
    var height: Float? = null

    override fun reset() {
    }
}
