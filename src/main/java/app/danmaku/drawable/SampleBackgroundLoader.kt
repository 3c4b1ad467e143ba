/*
 * Decodes the drawable resource named by the span's refNineResName into an RGB_565 bitmap. It
 * stores that bitmap and its nine-patch chunk on the span, together with the density scale. It
 * only runs while the span has a view and no usable bitmap. Out-of-memory and missing-resource
 * errors are logged and swallowed; other errors are rethrown. Both streams are closed in every
 * case.
 */
package app.danmaku.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import com.tencent.mars.xlog.Log
import java.io.BufferedInputStream
import java.io.InputStream

internal class SampleBackgroundLoader(private val span: ComposedBackgroundSpan) : () -> Unit {

    override fun invoke() {
        // Only load while a resource name is set and no usable bitmap is cached
        val view = span.let {
            if (it.refNineResName.isNotEmpty() && (it.bitmap == null || it.bitmap!!.isRecycled)) {
                it.view
            } else null
        } ?: return

        val res = view.resources
        // Returns 0 for an unknown name; openRawResource then throws NotFoundException, which is
        // caught below.
        val resId = res.getIdentifier(
            span.refNineResName,
            "drawable",
            view.context.packageName
        )
        val opts = BitmapFactory.Options()
        val value = TypedValue()
        var istr: InputStream? = null
        var bis: BufferedInputStream? = null
        try {
            istr = res.openRawResource(resId, value)
            bis = BufferedInputStream(istr)
            opts.inPreferredConfig = Bitmap.Config.RGB_565
            opts.inJustDecodeBounds = false
            span.bitmap = BitmapFactory.decodeResourceStream(res, value, bis, null, opts)
        } catch (e: Throwable) {
            if (e is OutOfMemoryError || e is Resources.NotFoundException) {
                Log.e("ComposedBackgroundSpan", "get sample bg error:${e.message}")
                e.printStackTrace()
            } else throw e
        } finally {
            try {
                istr?.close()
                // ignore error
            } catch (e: Throwable) {
            }
            try {
                bis?.close()
                // ignore error
            } catch (e: Throwable) {
            }
        }
        // The chunk is copied only when decoding produced a bitmap.
        span.bitmap?.let { span.ninePatchChunk = it.ninePatchChunk }
        // decodeResourceStream fills inDensity from the resource folder and inTargetDensity from
        // the display, so a 320 dpi resource on a 480 dpi screen gives 1.5.
        span.scale = 1.0F * opts.inTargetDensity / opts.inDensity
    }
}
