/*
 * Text setting built by addStyle; settingsFor fills the per-message fields, and reset clears only
 * those, keeping textColor, colorKey and textSize from config.
 */
package app.config

class TextStyle : DanmakuSetting() {
    var extText: String? = null
    var textColor: String? = null
    var colorOverride: String? = null
    var startColor:String? = null
    var endColor:String? = null
    var colorKey:String? = null
    var textSize: Int? = null
    var bold: Boolean? = false

    override fun reset() {
        extText = null
        bold = false
        startColor = null
        endColor = null
        colorOverride = null
    }
}
