package app.danmaku.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundImageSubscriber extends e.c.e.d_2<e.c.d.h.a_2<e.c.j.j.b_2>> {

    public final ImageSpanDrawable owner;
    public final String key;

    public BackgroundImageSubscriber(ImageSpanDrawable owner, String key) {
        super();
        this.owner = owner;
        this.key = key;
    }

    /**
     * This path always reports the failure as final.
     */
    @Override
    public void e(e.c.e.e_2<e.c.d.h.a_2<e.c.j.j.b_2>> dataSource) {
        ImageSpanDrawable self = this.owner;
        String key = this.key;
        dataSource.e();
        self.onFailure(key, dataSource, true);
    }

    @Override
    public void f(e.c.e.e_2<e.c.d.h.a_2<e.c.j.j.b_2>> dataSource) {
        boolean tag = dataSource.d();
        e.c.d.h.a_2<e.c.j.j.b_2> bmp = dataSource.b();
        if (bmp != null) {
            ImageSpanDrawable self = this.owner;
            String key = this.key;
            // A result for a superseded key, an older source or a detached owner is dropped, and
            // its reference and source are closed.
            if (self.getCurrentKey().equals(key) && dataSource == self.dataSource && self.attached) {
                Drawable tmp;
                try {
                    tmp = self.createDrawable(bmp);
                } catch (Exception exception) {
                    bmp.close();
                    self.onFailure(key, dataSource, tag);
                    return;
                }
                // The old reference and drawable are kept so they can be released after the swap.
                e.c.d.h.a_2<e.c.j.j.b_2> previousBitmap = self.imageRef;
                Drawable drawable = self.currentDrawable;
                self.imageRef = bmp;
                // Only when tag is set is the drawable swapped and the data source cleared.
                // Otherwise only the reference is replaced.
                if (tag) {
                    try {
                        self.dataSource = null;
                        if (drawable != tmp) {
                            self.releaseDrawable(drawable);
                            self.drawableHolder.setDrawable(tmp);
                            // A drawable of type e.c.h.a.c.a_2 gets the owner as its callback. Any
                            // other drawable triggers a layout request on the attached view.
                            if (tmp instanceof e.c.h.a.c.a_2) {
                                tmp.setCallback(self);
                            } else {
                                View view = self.attachedView;
                                if (view != null) {
                                    view.requestLayout();
                                }
                            }
                            self.currentDrawable = tmp;
                        }
                    } catch (Throwable throwable) {
                        if (drawable != null && drawable != tmp) {
                            self.releaseDrawable(drawable);
                        }

                        if (previousBitmap != null && previousBitmap != bmp) {
                            previousBitmap.close();
                        }
                        throw throwable;
                    }
                }

                // Release is skipped when old equals new, so a drawable or reference still in use
                // is never released.
                if (drawable != null && drawable != tmp) {
                    self.releaseDrawable(drawable);
                }

                if (previousBitmap != null && previousBitmap != bmp) {
                    previousBitmap.close();
                }
            } else {
                Class<e.c.d.h.a_2> referenceClass = e.c.d.h.a_2.h;
                bmp.close();
                dataSource.close();
            }
        } else if (tag) {
            this.owner.onFailure(this.key, dataSource, true);
        }
    }
}
