package app.config

class ResettableDanmakuSetting : DanmakuSetting() {
    var imageType: Int? = null
    var sourceType: Int? = null
    var width: Float? = null
    var height: Float? = null

    var rightUrl: String? = null
    var imageRes: String? = null
    var refNineRes: String? = null
    var imageUrl: String? = null

    var solid: String? = null
    var solidEnd: String? = null
    var stroke: String? = null

    var strokeEnd: String? = null
    var strokeWidth: Float? = null
    var corners: Int? = null
    /**
     * Clears style fields only; the two types, width, height and inherited fields such as text and
     * priority keep their values.
     */
    override fun reset() {
        imageRes = null
        imageUrl = null
        refNineRes = null
        rightUrl = null
        solid = null
        solidEnd = null
        stroke = null
        strokeEnd = null
        strokeWidth = null
        corners = null//null表示没有
    }
}
