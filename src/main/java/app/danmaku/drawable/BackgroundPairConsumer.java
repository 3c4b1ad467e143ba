package app.danmaku.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import app.rx.ObservableContentSubscribe;
import app.rx.executor.AppExecutors;
import app.rx.executor.BackgroundExecutor;

import e.c.j.o.y;

public final class BackgroundPairConsumer implements f.a.k.c_2 {
    public final ComposedBackgroundSpan span;

    public BackgroundPairConsumer(ComposedBackgroundSpan span) {
        this.span = span;
    }

    /**
     * Builds a span's background from two image references. The first is required; the second only
     * adds a top-end overlay.
     */
    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan span = this.span;
        h.d_2 pair = (h.d_2) obj;
        e.c.d.h.a_2 first = (e.c.d.h.a_2) pair.c();
        e.c.d.h.a_2 second = (e.c.d.h.a_2) pair.d();
        // Returns without any work unless the first reference passes its check and holds an image
        // of the expected type.
        if (first != null && first.f0()) {
            e.c.j.j.c_2 cover = null;
            e.c.j.j.c_2 image = null;
            e.c.j.j.b_2 iimage = first == null ? null : (e.c.j.j.b_2) first.e0();
            if (iimage instanceof e.c.j.j.c_2) {
                image = (e.c.j.j.c_2) iimage;
            }

            if (image != null) {
                if (second != null && second.f0()) {
                    View view = span.view;
                    // The overlay needs a measured view. Before layout the height is 0 and no
                    // overlay is made.
                    if ((view == null ? 0 : view.getMeasuredHeight()) > 0) {
                        if (view != null) {
                            Context context = view.getContext();
                            if (context != null) {
                                Resources resources = context.getResources();
                                if (resources != null) {
                                    e.c.j.j.b_2 sec = second == null ? null : (e.c.j.j.b_2) second.e0();
                                    if (sec instanceof e.c.j.j.c_2) {
                                        cover = (e.c.j.j.c_2) sec;
                                    }
                                    if (cover != null) {
                                        Bitmap coverImg = cover.e_3;
                                        if (coverImg != null) {
                                            int viewHeight = view == null ? 20 : view.getMeasuredHeight();
                                            // Crop height is the smaller of the view and cover
                                            // heights. A 60px cover in a 40px view gives 40.
                                            int min = Math.min(viewHeight, coverImg.getHeight());
                                            Bitmap bitmap = y.d_2.n(coverImg, 0, 0, coverImg.getWidth(), min);
                                            c.i.f.l.a_2 overlay = new c.i.f.l.a_2(resources, bitmap);
                                            span.overlayDrawable = overlay;
                                            // Gravity.TOP | Gravity.END
                                            if (overlay.c != 8388661) {
                                                overlay.c = 8388661;
                                                overlay.j = true;
                                                overlay.invalidateSelf();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs whether or not an overlay was made. The load is subscribed on the IO
                // executor, and its disposable is kept on the span.
                SampleBackgroundLoader action = new SampleBackgroundLoader(span);
                ObservableContentSubscribe callable = new ObservableContentSubscribe(action);
                f.a.b_2 prefetech = new f.a.l.e.a.c_2<>(callable);
                BackgroundExecutor ioScheduler = AppExecutors.INSTANCE.ioExecutor;
                f.a.g_2 scheduler = f.a.m.a_2.a;
                f.a.b_2 prefetechInMain = prefetech.j(new f.a.l.g.d_2(ioScheduler, false)).d(f.a.h.a.a_2.a());
                // Errors go to NoOpErrorConsumer, which only logs.
                span.prefetchDisposable = prefetechInMain.g(new NinePatchBackgroundApplier(span, image, first, second), NoOpErrorConsumer.INSTANCE);
            }
        }
    }
}
