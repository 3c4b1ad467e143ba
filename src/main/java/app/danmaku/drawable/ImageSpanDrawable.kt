/*
 * Shows a Fresco-loaded image inside an inline text span by swapping the content of one holder
 * drawable. The first attach starts a single fetch, and its BackgroundImageSubscriber callbacks
 * run on the UI thread. Release closes the fetch and frees the image. Drawable callbacks go to the
 * attached view and do nothing while it is detached.
 */
package app.danmaku.drawable

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawable.base.DrawableWithCaches
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Inline image span loaded through Fresco. DraweeTextView attaches it (onAttach) when the view
 * is on a window and releases it (onRelease) when the view leaves; the loaded bitmap replaces the
 * transparent placeholder inside drawableHolder.
 */
class ImageSpanDrawable(private val url: String?) : DrawableSpanHook(), Drawable.Callback {
    var size = 0
    /**
     * getDrawable always returns this one holder, so the span's drawable object stays the same
     * while its content changes.
     */
    @JvmField
    val drawableHolder = ForwardingDrawable(ColorDrawable(Color.TRANSPARENT))
    @JvmField
    var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    @JvmField
    var attached = false
    @JvmField
    var imageRef: CloseableReference<CloseableImage>? = null
    @JvmField
    var currentDrawable: Drawable? = null
    @JvmField
    var attachedView: View? = null

    /**
     * The key handed to the subscriber is compared in onFailure, so results of an older load are
     * ignored. A null url maps to an empty key.
     */
    fun getCurrentKey(): String = url ?: ""

    override fun getDrawable(): Drawable = drawableHolder

    override fun onAttach(view: View) {
        if (attached) return
        attached = true
        attachedView = view
        // With no url, or with an image already held, nothing is fetched, but the view is still
        // recorded for invalidation.
        if (url.isNullOrEmpty() || imageRef != null) return
        val source = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null)
        dataSource = source
        source.subscribe(BackgroundImageSubscriber(this, getCurrentKey()), UiThreadImmediateExecutorService.getInstance())
    }

    override fun onRelease() {
        attached = false
        attachedView = null
        dataSource?.close()
        dataSource = null
        // The placeholder goes back first and then the drawable is released. The image reference
        // is closed last because the bitmap drawable draws its bitmap.
        drawableHolder.setDrawable(ColorDrawable(Color.TRANSPARENT))
        releaseDrawable(currentDrawable)
        currentDrawable = null
        CloseableReference.closeSafely(imageRef)
        imageRef = null
    }

    fun createDrawable(ref: CloseableReference<CloseableImage>): Drawable {
        val image = ref.get()
        if (image is CloseableStaticBitmap) {
            return BitmapDrawable(attachedView?.resources, image.underlyingBitmap)
        }
        throw UnsupportedOperationException("Unrecognized image class: $image")
    }

    fun releaseDrawable(drawable: Drawable?) {
        drawable?.callback = null
        (drawable as? DrawableWithCaches)?.dropCaches()
    }

    fun onFailure(key: String, source: DataSource<CloseableReference<CloseableImage>>, isFinished: Boolean) {
        // Example: after a release and a new attach, a failure from the old source fails the
        // identity check and leaves the new dataSource alone. The source is closed either way.
        if (key == getCurrentKey() && source == dataSource && isFinished) {
            dataSource = null
        }
        source.close()
    }

    override fun invalidateDrawable(who: Drawable) {
        attachedView?.invalidate()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // when is an uptime timestamp, so it is turned into a delay from now.
        attachedView?.postDelayed(what, `when` - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        attachedView?.removeCallbacks(what)
    }
}
