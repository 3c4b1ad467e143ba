package app.danmaku.drawable

import android.view.View

/**
 * In ComposedShapeBackground, view is non-null only while attached is true.
 */
internal abstract class ViewAttachable {
    internal abstract fun attach(view: View)

    internal abstract fun detach()

    protected var attached = false
    protected var view: View? = null
}
