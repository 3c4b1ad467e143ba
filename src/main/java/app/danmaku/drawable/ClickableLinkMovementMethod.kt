package app.danmaku.drawable

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * A single shared instance that keeps no per-widget state, so it is safe to set on many TextViews.
 */
object ClickableLinkMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        // The superclass result is returned unchanged, so a link tap still counts as consumed.
        val action = super.onTouchEvent(widget, buffer, event)
        // A tap that no link handled goes to the view's own click handling
        if (widget != null && event != null && !action && event.action == MotionEvent.ACTION_UP) {
            widget.performClick()
        }
        return action
    }
}
