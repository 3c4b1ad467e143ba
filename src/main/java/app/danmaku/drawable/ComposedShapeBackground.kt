/*
 * Builds a view background from shape draw data: a rounded rectangle in a flat or left-to-right
 * gradient fill, an optional gradient stroke band drawn beneath it, and an optional image that is
 * fetched from a URL, cropped to the view's height and layered on top. attach stores the view,
 * cancels any pending deferred release, then either starts the image fetch with consumers on the
 * main thread or builds the background at once with no image. detach disposes of the fetch and
 * schedules a deferred release through DeferredReleaser, which then calls release to clear each
 * drawable's callback, drop caches and stop animations. updateBackground reads the view's measured
 * height and padding, so it only produces a visible result while a view is stored. The object also
 * serves as a drawable callback, forwarding invalidation and scheduling to the stored view.
 */
package app.danmaku.drawable

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.SystemClock
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.facebook.common.references.CloseableReference
import com.facebook.drawable.base.DrawableWithCaches
import com.facebook.drawee.components.DeferredReleaser
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

internal class ComposedShapeBackground(drawData: ComposedShapeDrawData) : ViewAttachable(),
    DeferredReleaser.Releasable,
    Drawable.Callback {
    private var foregroundDrawable: Drawable? = null
    /**
     * A missing start string gives red, and parseColor is given red as its fallback too.
     */
    private val solidColor: Int = if (drawData.solidStart == null) {
        Color.RED
    } else {
        ImageUtils.parseColor(drawData.solidStart, Color.RED)
    }
    /**
     * A null end color keeps the fill flat, and a non-null one makes the fill a two-color
     * left-to-right gradient.
     */
    private val solidEndColor: Int? = if (drawData.solidEnd == null) {
        null
    } else {
        ImageUtils.parseColor(drawData.solidEnd, Color.RED)
    }
    private val strokeColor: Int = if (drawData.strokeStart == null) {
        Color.YELLOW
    } else {
        ImageUtils.parseColor(drawData.strokeStart, Color.YELLOW)
    }
    /**
     * A non-null end color moves the stroke into a separate gradient drawable placed under the
     * fill.
     */
    private val strokeEndColor: Int? = if (drawData.strokeEnd == null) {
        null
    } else {
        ImageUtils.parseColor(drawData.strokeEnd, Color.YELLOW)
    }
    /**
     * Defaults to a 1 px stroke and square corners.
     */
    private val strokeWidth: Int = drawData.strokeWidth ?: 1
    private val cornerRadius: Float = drawData.corners?.toFloat() ?: 0f
    val extensionUrl: String? = drawData.extensionRUrl
    private var paddingRect: Rect? = drawData.paddingRect
    private var strokeDrawable: GradientDrawable? = null
    private var solidDrawable: GradientDrawable? = null
    private var roundedImage: RoundedBitmapDrawable? = null
    private var loadSubscription: Disposable? = null
    /**
     * One shared releaser queues release calls so that drawables are dropped after detach instead
     * of immediately.
     */
    private var visibilityCallbacks: DeferredReleaser = DeferredReleaser.getInstance()

    override fun release() {
        releaseDrawable(strokeDrawable)
        strokeDrawable = null
        releaseDrawable(solidDrawable)
        solidDrawable = null
        releaseDrawable(roundedImage)
        roundedImage = null
        releaseDrawable(foregroundDrawable)
        foregroundDrawable = null
    }

    override fun attach(view: View) {
        // Repeated attach calls do nothing until detach clears the flag.
        if (attached) {
            return
        }
        attached = true
        this.view = view
        // Keep the drawables while attached
        visibilityCallbacks.cancelDeferredRelease(this)
        // A null or empty URL skips the fetch, and the shape is built right away with no image.
        extensionUrl?.takeIf { it.isNotEmpty() }?.let { uri ->
            loadSubscription = ImageUtils.fetchImage(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BackgroundResultConsumer(this),
                    BackgroundErrorConsumer(this)
                )
        } ?: run {
            updateBackground(null)
        }
    }

    override fun detach() {
        if (!attached) {
            return
        }
        attached = false
        view = null
        // Disposing stops a fetch that is still running from delivering its result after the view
        // is gone.
        loadSubscription?.dispose()
        loadSubscription = null
        // Drop the drawables later, once detached
        visibilityCallbacks.scheduleDeferredRelease(this)
    }

    fun updateBackground(largeImage: CloseableReference<CloseableImage>?) {
        // Before layout the measured height is 0, so the image is skipped while the shape is still
        // built.
        val measuredHeight = view?.measuredHeight ?: 0
        if (largeImage != null && largeImage.isValid && measuredHeight > 0) {
            val obj = largeImage.get()
            if (obj is CloseableStaticBitmap) {
                val sourceBitmap = obj.underlyingBitmap
                if (sourceBitmap != null) {
                    val context = view?.context
                    val resources = context?.resources
                    if (resources != null) {
                        // The crop keeps the top rows of the bitmap. For example, a 40 px tall
                        // view and a 120 px bitmap give a 40 px high copy at full width.
                        val imageHeight = Math.min(
                            view?.measuredHeight ?: 20,
                            sourceBitmap.height
                        )
                        val image = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, imageHeight)
                        val roundedImageValue = RoundedBitmapDrawableFactory.create(resources, image)
                        roundedImage = roundedImageValue
                        roundedImageValue.cornerRadius = cornerRadius
                        roundedImage?.gravity = 8388661
                    }
                }
            }
        }
        // The reference is closed on every path, including when the image goes unused.
        CloseableReference.closeSafely(largeImage)

        // solidDrawable ends up as the same object as baseDrawable.
        val baseDrawable = solidEndColor.let { color ->
            if (color == null) {
                GradientDrawable().apply {
                    setColor(solidColor)
                    setCornerRadius(this@ComposedShapeBackground.cornerRadius)
                }
            } else {
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(solidColor, color)
                ).apply {
                    setCornerRadius(this@ComposedShapeBackground.cornerRadius)
                }
            }
        }.also { solidDrawable = it }

        // With a gradient stroke, the fill gets a transparent stroke of the same width, so the
        // gradient shape beneath shows through only in that band.
        if (strokeEndColor == null) {
            baseDrawable.setStroke(strokeWidth, strokeColor)
        } else {
            baseDrawable.setStroke(strokeWidth, Color.TRANSPARENT)
            strokeDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(strokeColor, strokeEndColor)
            ).apply {
                setCornerRadius(this@ComposedShapeBackground.cornerRadius)
            }
        }

        // roundedImage and strokeDrawable keep the values from earlier calls, so a later call
        // without a valid image still layers the last one. The image is always the top layer and
        // is inset by strokeWidth on the top, right and bottom but not on the left. For example, a
        // width of 2 keeps it 2 px clear of the stroke on those three sides.
        val finalDrawable = roundedImage?.let {
            (strokeDrawable?.let { strokeDrawable ->
                LayerDrawable(
                    arrayOf(
                        strokeDrawable,
                        solidDrawable,
                        it
                    )
                ).apply {
                    setLayerInset(2, 0, strokeWidth, strokeWidth, strokeWidth)
                }
            } ?: LayerDrawable(arrayOf(baseDrawable, it)).apply {
                setLayerInset(1, 0, strokeWidth, strokeWidth, strokeWidth)
            }).let { layerDrawable ->
                (paddingRect?.let { rect ->
                    InsetDrawable(
                        layerDrawable,
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom
                    )
                } ?: layerDrawable)
            }
        } ?: run {
            // Without an image the stroke gradient, if any, still lies beneath the base shape.
            val shape = strokeDrawable?.let { LayerDrawable(arrayOf(it, baseDrawable)) } ?: baseDrawable
            (paddingRect?.let { padding ->
                InsetDrawable(
                    shape,
                    padding.left,
                    padding.top,
                    padding.right,
                    padding.bottom
                )
            } ?: shape)
        }

        foregroundDrawable = finalDrawable
        // Saving and restoring the padding keeps the view's own padding after setBackground
        // applies the inset drawable's padding.
        finalDrawable?.let { drawable ->
            paddingRect?.let {
                val left = view?.paddingLeft ?: 0
                val right = view?.paddingRight ?: 0
                val top = view?.paddingTop ?: 0
                val bottom = view?.paddingBottom ?: 0
                view?.setBackground(drawable)
                view?.setPadding(left, top, right, bottom)
            } ?: view?.setBackground(drawable)
            // Whenever current is the drawable itself, the next step replaces the view with this
            // object as its callback, and invalidation still reaches the view through
            // invalidateDrawable.
            drawable.setCallback(view)
            drawable.current.apply {
                callback = this@ComposedShapeBackground
            }
        }
    }

    /**
     * The drawable is not closed or freed here: only its callback, caches and running animation
     * are cleared.
     */
    private fun releaseDrawable(drawable: Drawable?) {
        drawable?.let { safeDrawable ->
            safeDrawable.callback = null
            (safeDrawable as? DrawableWithCaches)?.dropCaches()
            (safeDrawable as? Animatable)?.takeIf { it.isRunning }?.stop()
        }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        view?.invalidate()
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        // The drawable passes an absolute uptime, so it is turned into a delay. For example, a
        // time of now + 16 gives a 16 ms post.
        view?.postDelayed(runnable, time - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        view?.removeCallbacks(runnable)
    }
}
