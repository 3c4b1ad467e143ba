package app.danmaku.drawable

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.view.View

open class DrawableSpanHook : DynamicDrawableSpan {

    constructor() : super()
    constructor(verticalAlignment: Int) : super(verticalAlignment)

    /**
     * No drawable by default. Subclasses supply one and may override the attach and release hooks.
     */
    override fun getDrawable(): Drawable? {
        return null
    }

    open fun onAttach(view: View) {

    }

    open fun onRelease() {
        
    }
}
