/*
 * Process-wide nullable bitmap slots that any caller may set or clear.
 */
package app.update

import android.graphics.Bitmap

object BitmapCache {
    var thumbnail: Bitmap? = null
    var cover: Bitmap? = null
    var privacyBitmapLandscape: Bitmap? = null
    var privacyBitmapPortrait: Bitmap? = null
}
