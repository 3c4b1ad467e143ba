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

import e.c.j.o.y;

import util.log.Logger;

public final class NinePatchBackgroundApplier implements f.a.k.c_2 {
    public final ComposedBackgroundSpan span;
    public final e.c.j.j.c_2 image;
    public final e.c.d.h.a_2 origin;
    public final e.c.d.h.a_2 sec;

    public NinePatchBackgroundApplier(ComposedBackgroundSpan span, e.c.j.j.c_2 image, e.c.d.h.a_2 origin, e.c.d.h.a_2 sec) {
        this.span = span;
        this.image = image;
        this.origin = origin;
        this.sec = sec;
    }

    /**
     * Runs when the background load finishes. It sets the span's placeholder, the optional overlay
     * layer and the view background, then closes both image references.
     */
    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan span = this.span;
        e.c.j.j.c_2 image = this.image;
        e.c.d.h.a_2 bg = this.origin;
        e.c.d.h.a_2 cover = this.sec;
        h.i_2 it = (h.i_2) obj;

        Drawable bgDrawable;
        // The nine-patch path needs a positive scale and a chunk. Otherwise the plain bitmap is
        // used.
        if (span.scale > 0.0f && span.ninePatchChunk != null) {
            Matrix matrix = new Matrix();
            float value = span.scale;
            // Applies the same factor on both axes; 1.5 maps a 40x20 image to 60x30.
            matrix.setScale(value, value);
            try {
                Bitmap ninePatchBitmap = y.d_2.o(image.e_3, 0, 0, image.S(), image.I(), matrix, false);
                if (ninePatchBitmap != null) {
                    if (span.paddingRect == null) {
                        View view = span.view;
                        Resources resources = view == null ? null : view.getResources();
                        // Padding is given as an empty Rect.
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
                        // paddingRect values become insets around the nine-patch. The null checks
                        // yield 0 on each side.
                        insetDrawable = new InsetDrawable(patch, insetLeft, insetTop, insetRight, insetBottom);
                        bgDrawable = insetDrawable;
                    }

                    span.placeholderDrawable = bgDrawable;
                }
            } catch (Exception exception) {
                Logger.log("ComposedBackgroundSpan", "tag", "create ninePatch bitmap exception", "msg", "ComposedBackgroundSpan", "create ninePatch bitmap exception");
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

        Bitmap noMatrixBitmap = y.d_2.n(image.e_3, 0, 0, image.S(), image.I());
        BitmapDrawable plainDrawable = new BitmapDrawable(res, noMatrixBitmap);
        // A placeholder set here or by an earlier call wins; the plain bitmap is only the
        // fallback.
        bgDrawable = span.placeholderDrawable;
        if (bgDrawable == null) {
            bgDrawable = plainDrawable;
        }

        span.placeholderDrawable = bgDrawable;
        // With an overlay, the result is two layers: placeholder below, overlay on top.
        if (span.overlayDrawable != null) {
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
            // Padding is read before setBackground and restored after it. Setting a background can
            // replace the view's padding with the drawable's.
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

        // The outer drawable's callback is the view. The current inner drawable's callback is the
        // span.
        bgDrawable.setCallback(span.view);
        bgDrawable.getCurrent().setCallback(span);
        Class<e.c.d.h.a_2> referenceClass = e.c.d.h.a_2.h;
        // Both references are closed last, after every drawable built from them exists.
        if (bg != null) {
            bg.close();
        }
        if (cover != null) {
            cover.close();
        }
    }
}
