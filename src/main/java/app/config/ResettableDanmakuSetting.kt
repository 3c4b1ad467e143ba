package app.config

class ResettableDanmakuSetting : DanmakuSetting() {
    var fontSize: Int? = null
    var shadowColor: Int? = null
    var shadowRadius: Float? = null
    var shadowDx: Float? = null

    var fontFamily: String? = null
    var textColor: String? = null
    var backgroundColor: String? = null
    var borderColor: String? = null

    var iconUrl: String? = null
    var iconName: String? = null
    var iconTint: String? = null

    var alignment: String? = null
    var lineSpacingScale: Float? = null
    var maxLines: Int? = null
    /**
     * Clears style fields only; fontSize, the shadow values and inherited fields such as text and
     * priority keep their values.
     */
    override fun reset() {
        textColor = null
        borderColor = null
        backgroundColor = null
        fontFamily = null
        iconUrl = null
        iconName = null
        iconTint = null
        alignment = null
        lineSpacingScale = null
        maxLines = null//null表示没有
    }
}
