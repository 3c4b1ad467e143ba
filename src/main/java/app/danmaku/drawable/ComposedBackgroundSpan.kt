/*
 * Loads a span's background images while it is attached to a view, and forwards drawable callbacks
 * to that view. attach cancels any pending deferred release, then starts one load. If both urls
 * are set, it zips two fetches into BackgroundPairConsumer, otherwise it maps a single fetch;
 * results arrive on the main thread, and errors go to BackgroundErrorLogger. detach disposes the
 * load and hands the span to DeferredReleaser, which later calls release. The attached flag makes
 * repeated attach or detach calls do nothing.
 */
package app.danmaku.drawable

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.facebook.drawable.base.DrawableWithCaches
import com.facebook.drawee.components.DeferredReleaser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ComposedBackgroundSpan(drawData: ComposedBgSpanDrawData) : ViewAttachable(), DeferredReleaser.Releasable,
    Drawable.Callback {

    var backgroundUrl = drawData.backgroundUrl
    var rightUrl = drawData.rightUrl
    var refNineResName = drawData.refNineResStr
    /**
     * Filled by SampleBackgroundLoader, which decodes again whenever this is null or recycled.
     */
    var bitmap : Bitmap? = null
    @JvmField
    var ninePatchChunk : ByteArray? = null

    @JvmField
    var imageDrawable: Drawable? = null

    @JvmField
    var placeholderDrawable: Drawable? = null

    @JvmField
    var overlayDrawable: RoundedBitmapDrawable? = null

    @JvmField
    var paddingRect: Rect? = drawData.paddingRect

    var loadDisposable: Disposable? = null
    @JvmField
    var prefetchDisposable: Disposable? = null
    var loader: DeferredReleaser = DeferredReleaser.getInstance()
    /**
     * Ratio of target density to resource density, set by SampleBackgroundLoader; stays 0 until a
     * load runs.
     */
    @JvmField
    var scale : Float = 0F

    // Drops the nine-patch chunk and all held drawables
    override fun release() {
        ninePatchChunk = null
        releaseDrawable(placeholderDrawable)
        placeholderDrawable = null

        releaseDrawable(overlayDrawable)
        overlayDrawable = null

        releaseDrawable(imageDrawable)
        imageDrawable = null

    }

    override fun attach(view: View) {
        if (attached) {
            return
        }
        attached = true
        this.view = view
        // Paired with loader.scheduleDeferredRelease(this) in detach.
        this.loader.cancelDeferredRelease(this)
        // With an empty backgroundUrl no load starts at all, even when rightUrl is set.
        if (backgroundUrl.isNotEmpty()) {
            val source = if (rightUrl.isNotEmpty()) {
                val leftIm = ImageUtils.fetchImage(backgroundUrl)
                val rightIm = ImageUtils.fetchImage(rightUrl)
                Observable.zip(leftIm, rightIm, BackgroundPairZipper)
            } else{
                ImageUtils.fetchImage(backgroundUrl).flatMap(CloseableRefMapper.INSTANCE)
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
     * released only by release().
     */
    override fun detach() {
        if (attached) {
            attached = false
            view = null
            loadDisposable?.dispose()
            loadDisposable = null
            loader.scheduleDeferredRelease(this)
        }
    }

    /**
     * Accepts null. Clears the callback on the drawable and on its current child, so neither can
     * reach this span, then drops caches and stops a running animation.
     */
    fun releaseDrawable(drawable: Drawable?) {
        drawable?.callback = null
        drawable?.current?.callback = null
        if (drawable is DrawableWithCaches) {
            drawable.dropCaches()
        }

        if (drawable is Animatable) {
            if (drawable.isRunning)
                drawable.stop()
        }
    }

    /**
     * Redraws the whole view; it is a no-op after detach, because view is null then.
     */
    override fun invalidateDrawable(who: Drawable) {
        view?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // The when argument is an uptime timestamp, so it is turned into a delay: when equal to
        // now plus 16 posts the runnable 16 ms later.
        view?.postDelayed(what, `when` - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        view?.removeCallbacks(what)
    }
}
