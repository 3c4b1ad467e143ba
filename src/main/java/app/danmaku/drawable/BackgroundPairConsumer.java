/*
 * Takes a pair of image references, a background and an optional cover, and turns them into
 * drawables for a ComposedBackgroundSpan. When the cover is usable and the span's view has been
 * measured, the cover is cropped to the view height and stored as the span's rounded overlay. An
 * observable built from SampleBackgroundLoader is then subscribed on the I/O executor and observed
 * on the main thread. Its NinePatchBackgroundApplier finishes the background and takes over
 * closing both references. If the background reference is missing, invalid or not a static bitmap,
 * both references are closed at once.
 */
package app.danmaku.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.rx.ObservableContentSubscribe;
import app.thread.executor.ExecutorHolder;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class BackgroundPairConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ComposedBackgroundSpan span;

    public BackgroundPairConsumer(ComposedBackgroundSpan span) {
        this.span = span;
    }

    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan span = this.span;
        kotlin.Pair pair = (kotlin.Pair) obj;
        // Either element may be null; CloseableRefMapper, for one, emits pairs whose second
        // element is null.
        CloseableReference first = (CloseableReference) pair.getFirst();
        CloseableReference second = (CloseableReference) pair.getSecond();
        // Does no work, and closes both references, unless the first reference passes its check
        // and holds an image of the expected type.
        if (first != null && first.isValid()) {
            CloseableStaticBitmap cover = null;
            CloseableStaticBitmap image = null;
            CloseableImage firstImage = first == null ? null : (CloseableImage) first.get();
            if (firstImage instanceof CloseableStaticBitmap) {
                image = (CloseableStaticBitmap) firstImage;
            }

            if (image != null) {
                if (second != null && second.isValid()) {
                    View view = span.view;
                    // The overlay is built only once the view has a positive measured height,
                    // because that height bounds the crop.
                    if ((view == null ? 0 : view.getMeasuredHeight()) > 0) {
                        if (view != null) {
                            Context context = view.getContext();
                            if (context != null) {
                                Resources resources = context.getResources();
                                if (resources != null) {
                                    CloseableImage secondImage = second == null ? null : (CloseableImage) second.get();
                                    if (secondImage instanceof CloseableStaticBitmap) {
                                        cover = (CloseableStaticBitmap) secondImage;
                                    }
                                    if (cover != null) {
                                        Bitmap coverImg = cover.getUnderlyingBitmap();
                                        if (coverImg != null) {
                                            int viewHeight = view == null ? 20 : view.getMeasuredHeight();
                                            // The crop height is the smaller of the view height
                                            // and the cover height. For example, a 48-pixel view
                                            // and a 64-pixel cover give a full-width strip 48
                                            // pixels high, taken from the top.
                                            int min = Math.min(viewHeight, coverImg.getHeight());
                                            Bitmap bitmap = Bitmap.createBitmap(coverImg, 0, 0, coverImg.getWidth(), min);
                                            RoundedBitmapDrawable overlay = RoundedBitmapDrawableFactory.create(resources, bitmap);
                                            span.overlayDrawable = overlay;
                                            // Gravity.TOP | Gravity.END
                                            overlay.setGravity(8388661);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This is reached whenever the background is a static bitmap, even if no overlay
                // was built. The references are handed to the applier here instead of being
                // closed.
                SampleBackgroundLoader action = new SampleBackgroundLoader(span);
                ObservableContentSubscribe callable = new ObservableContentSubscribe(action);
                Observable prefetch = new ObservableCreate<>(callable);
                Executor ioExecutor = ExecutorHolder.getInstance().getIoExecutor();
                Scheduler scheduler = Schedulers.io();
                // Loading runs on the shared I/O executor wrapped as a scheduler. The result is
                // delivered on the main thread because the applier sets view backgrounds.
                Observable prefetchOnMain = prefetch.subscribeOn(new ExecutorScheduler(ioExecutor, false)).observeOn(AndroidSchedulers.mainThread());
                // The subscription is kept in span.prefetchDisposable; errors go to
                // NoOpErrorConsumer, which logs a warning.
                span.prefetchDisposable = prefetchOnMain.subscribe(new NinePatchBackgroundApplier(span, image, first, second), NoOpErrorConsumer.INSTANCE);
                return;
            }
        }
        // Nothing is built from the references, so both are closed here.
        CloseableReference.closeSafely(first);
        CloseableReference.closeSafely(second);
    }
}
