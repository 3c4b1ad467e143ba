/*
 * Builds the final background for a ComposedBackgroundSpan from the given static bitmap once the
 * span's prefetch observable emits, which happens on the main thread. When the span has a positive
 * scale and a nine-patch chunk, the bitmap is scaled and wrapped in a nine-patch drawable, inset
 * by paddingRect if one is set; otherwise a plain bitmap drawable is used. Any overlay drawable is
 * layered on top. The result is stored on the span and set as the view's background, and both
 * image references are closed at the end.
 */
package app.danmaku.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import app.util.AppLog;

public final class NinePatchBackgroundApplier implements io.reactivex.functions.Consumer<Object> {
    public final ComposedBackgroundSpan span;
    /**
     * Bitmap taken from backgroundRef; every copy made from it happens before the references are
     * closed.
     */
    public final CloseableStaticBitmap image;
    public final CloseableReference backgroundRef;
    public final CloseableReference coverRef;

    public NinePatchBackgroundApplier(ComposedBackgroundSpan span, CloseableStaticBitmap image, CloseableReference backgroundRef, CloseableReference coverRef) {
        this.span = span;
        this.image = image;
        this.backgroundRef = backgroundRef;
        this.coverRef = coverRef;
    }

    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan span = this.span;
        CloseableStaticBitmap image = this.image;
        CloseableReference bg = this.backgroundRef;
        CloseableReference cover = this.coverRef;
        kotlin.Unit it = (kotlin.Unit) obj;

        Drawable bgDrawable;
        // Example: a scale of 2.0 with a chunk turns a 30x20 bitmap into a 60x40 nine-patch. A
        // scale of 0 or a null chunk skips this block.
        if (span.scale > 0.0f && span.ninePatchChunk != null) {
            Matrix matrix = new Matrix();
            float value = span.scale;
            matrix.setScale(value, value);
            try {
                Bitmap ninePatchBitmap = Bitmap.createBitmap(image.getUnderlyingBitmap(), 0, 0, image.getWidth(), image.getHeight(), matrix, false);
                if (ninePatchBitmap != null) {
                    if (span.paddingRect == null) {
                        View view = span.view;
                        Resources resources = view == null ? null : view.getResources();
                        bgDrawable = new NinePatchDrawable(resources, ninePatchBitmap, span.ninePatchChunk, new Rect(), null);
                    } else {
                        View view = span.view;
                        Resources resources = view == null ? null : view.getResources();
                        NinePatchDrawable patch = new NinePatchDrawable(resources, ninePatchBitmap, span.ninePatchChunk, new Rect(), null);

                        InsetDrawable insetDrawable;
                        Rect rect = span.paddingRect;
                        int insetLeft = rect == null ? 0 : rect.left;
                        int insetTop = rect == null ? 0 : rect.top;
                        int insetRight = rect == null ? 0 : rect.right;
                        int insetBottom = rect == null ? 0 : rect.bottom;
                        insetDrawable = new InsetDrawable(patch, insetLeft, insetTop, insetRight, insetBottom);
                        bgDrawable = insetDrawable;
                    }

                    // Stored here so that the fallback below keeps the nine-patch instead of the
                    // plain bitmap.
                    span.placeholderDrawable = bgDrawable;
                }
            } catch (Exception exception) {
                // Only a warning is logged; placeholderDrawable is left as it was, so the code
                // below may fall back to the plain bitmap.
                AppLog.logWarning("ComposedBackgroundSpan", "create ninePatch bitmap exception");
            }
        }

        View view = span.view;
        Resources res = null;
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                res = context.getResources();
            }
        }

        // An unscaled copy is always made, even when the nine-patch succeeded, but it is used only
        // if placeholderDrawable is still null.
        Bitmap noMatrixBitmap = Bitmap.createBitmap(image.getUnderlyingBitmap(), 0, 0, image.getWidth(), image.getHeight());
        BitmapDrawable plainDrawable = new BitmapDrawable(res, noMatrixBitmap);
        bgDrawable = span.placeholderDrawable;
        if (bgDrawable == null) {
            bgDrawable = plainDrawable;
        }

        span.placeholderDrawable = bgDrawable;
        if (span.overlayDrawable != null) {
            // Later layers draw over earlier ones, so the overlay appears above the background.
            Drawable[] layers = new Drawable[2];
            layers[0] = span.placeholderDrawable;
            layers[1] = span.overlayDrawable;
            bgDrawable = new LayerDrawable(layers);
        }

        span.imageDrawable = bgDrawable;
        if (span.paddingRect == null) {
            if (view != null) {
                view.setBackground(bgDrawable);
            }
        } else {
            // Padding is read before setBackground and reapplied after it, because setting a
            // background can replace the view's padding with the drawable's own.
            int left = view == null ? 0 : view.getPaddingLeft();
            int right = view == null ? 0 : view.getPaddingRight();
            int top = view == null ? 0 : view.getPaddingTop();
            int bottom = view == null ? 0 : view.getPaddingBottom();
            if (view != null) {
                view.setBackground(bgDrawable);
            }

            if (view != null) {
                view.setPadding(left, top, right, bottom);
            }
        }

        // The outer drawable reports invalidation to the view, while its current child reports to
        // the span.
        bgDrawable.setCallback(span.view);
        bgDrawable.getCurrent().setCallback(span);
        // Closed last, after all bitmap copies from image have been made.
        if (bg != null) {
            bg.close();
        }
        if (cover != null) {
            cover.close();
        }
    }
}
