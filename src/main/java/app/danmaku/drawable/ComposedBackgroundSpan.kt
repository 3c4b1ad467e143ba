package app.danmaku.drawable

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import c.i.f.l.b_2
import e.c.g.b.a_2
import e.c.j.o.y
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Background for a span, built from one or two remote images or a nine-patch resource. It loads
 * only while attached to a view.
 */
class ComposedBackgroundSpan(drawData: ComposedBgSpanDrawData) : ViewAttachable(), a_2.b_2,
    Drawable.Callback {

    var backgroundUrl = drawData.backgroundUrl
    var rightUrl = drawData.rightUrl
    var refNineResName = drawData.refNineResStr
    var bitmap : Bitmap? = null
    var ninePatchChunk : ByteArray? = null

    var imageDrawable: Drawable? = null

    var placeholderDrawable: Drawable? = null

    var overlayDrawable: b_2? = null

    var paddingRect: Rect? = drawData.paddingRect

    var loadDisposable: Disposable? = null
    var prefetchDisposable: Disposable? = null
    var loader: a_2 = a_2.c()
    var scale : Float = 0F

    // Drops the nine-patch chunk and all held drawables
    override fun a() {
        ninePatchChunk = null
        releaseDrawable(placeholderDrawable)
        placeholderDrawable = null

        releaseDrawable(overlayDrawable)
        overlayDrawable = null

        releaseDrawable(imageDrawable)
        imageDrawable = null

    }

    /**
     * Repeated attach calls return early, so only one load subscription exists.
     */
    override fun attach(view: View) {
        if (attached) {
            return
        }
        attached = true
        this.view = view
        // Paired with loader.d(this) in detach.
        this.loader.a(this)
        if (backgroundUrl.isNotEmpty()) {
            // With two URLs, zip emits only after both images arrive. A single URL goes through
            // CloseableRefMapper.
            val source = if (rightUrl.isNotEmpty()) {
                val leftIm = y.d_2.J(backgroundUrl)
                val rightIm = y.d_2.J(rightUrl)
                Observable.zip(leftIm, rightIm, BackgroundPairZipper)
            } else{
                y.d_2.J(backgroundUrl).flatMap(CloseableRefMapper)
            }
            this.loadDisposable = source
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BackgroundPairConsumer(this),
                    BackgroundErrorLogger(this)
                )

        }
    }

    /**
     * Disposes the pending load so no result arrives after view is cleared. Held drawables are
     * released only by a().
     */
    override fun detach() {
        if (attached) {
            attached = false
            view = null
            loadDisposable?.dispose()
            loadDisposable = null
            loader.d(this)
        }
    }

    fun releaseDrawable(drawable: Drawable?) {
        // Clearing callbacks, including on current, stops invalidations and scheduling from
        // reaching this span.
        drawable?.callback = null
        drawable?.current?.callback = null
        if (drawable is e.c.f.a.a_2) {
            drawable.a()
        }

        if (drawable is Animatable) {
            if (drawable.isRunning)
                drawable.stop()
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        view?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // The drawable gives an absolute uptime, but postDelayed wants a delay. For example, 5000
        // at uptime 4984 posts after 16 ms.
        view?.postDelayed(what, `when` - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // Once detached, view is null and these callbacks do nothing.
        view?.removeCallbacks(what)
    }
}
