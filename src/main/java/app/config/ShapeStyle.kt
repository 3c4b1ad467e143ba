/*
 * Fill, stroke, corner and right-URL values that settingsFor copies when image_type is 3.
 */
package app.config

class ShapeStyle:StyleValue() {
    var solid:String? = null
    var solidEnd:String? = null
    var stroke:String? = null
    var strokeEnd:String? = null
    var corners:Int? = null
    var strokeWidth:Float? = null
    var rightUrl:String? = null
}
