/*
 * A StyleValue carrying four optional image reference strings.
 */
package app.config

class TextStyleSetting : StyleValue() {
    var refNineRes: String? = null
    var imageRes: String? = null
    var imageUrl: String? = null
    var rightUrl: String? = null
}
