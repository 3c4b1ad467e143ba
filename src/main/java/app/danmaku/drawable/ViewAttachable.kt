/*
 * Base for objects bound to one view, tracking the attached state and the current view.
 */
package app.danmaku.drawable

import android.view.View

abstract class ViewAttachable {
    abstract fun attach(view: View)

    abstract fun detach()

    @JvmField
    var attached = false
    @JvmField
    var view: View? = null
}
