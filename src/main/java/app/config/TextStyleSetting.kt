package app.config

/**
 * Every field starts as null, so each one is optional.
 */
class TextStyleSetting : StyleValue() {
    var pattern: String? = null
    var name: String? = null
    var prefix: String? = null
    var suffix: String? = null
}
