/*
 * Gradient colors and bold flag that settingsFor applies to a matched label.
 */
package app.config

class GradientStyle:StyleValue() {
    var startColor:String? = null
    var endColor:String? = null
    var bold:Boolean? = false
}
