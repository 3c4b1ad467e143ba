/*
 * Colour and image helpers for the danmaku drawables. parseColor never throws, and fetchImage
 * wraps one Fresco decode in an Observable whose callbacks run on the UI thread.
 */
package app.danmaku.drawable

import android.graphics.Color
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import io.reactivex.Observable

object ImageUtils {
    /**
     * Color.parseColor, or the given default when the text is not a colour.
     */
    @JvmStatic
    fun parseColor(color: String?, default: Int): Int = try {
        // Color.parseColor throws IllegalArgumentException for unknown names and malformed hex
        // strings, and these end up as the default.
        Color.parseColor(color)
    } catch (e: Exception) {
        default
    }

    /**
     * The decoded image at url through Fresco: one result and complete, or the failure cause.
     * Disposing closes the data source; the subscriber owns the reference it receives.
     */
    @JvmStatic
    fun fetchImage(url: String): Observable<CloseableReference<CloseableImage>> = Observable.create { emitter ->
        val source = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null)
        // RxJava runs this on dispose and also after onComplete or onError, so the data source is
        // closed however the stream ends.
        emitter.setCancellable { source.close() }
        source.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // Intermediate results are skipped, so only the final result is emitted.
                if (!dataSource.isFinished) return
                // A finished source with no result becomes an error that names the url.
                val ref = dataSource.result ?: return emitter.onError(RuntimeException("get image failed: $url"))
                emitter.onNext(ref)
                emitter.onComplete()
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // When Fresco gives no cause, the same url error is used.
                emitter.onError(dataSource.failureCause ?: RuntimeException("get image failed: $url"))
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }
}
