/*
 * Receives results from an image pipeline data source for an ImageSpanDrawable and decides whether
 * each bitmap reference is kept, swapped in as the visible drawable, or closed. A result is used
 * only while three things hold: the owner's current key matches this subscriber's key, the source
 * is still the owner's active one, and the owner is attached. Otherwise the result is closed along
 * with its source. Failures, and finished sources with no result, go to the owner's onFailure. The
 * owner's imageRef, currentDrawable, dataSource and drawableHolder are shared state that this
 * class reads and rewrites.
 */
package app.danmaku.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public class BackgroundImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    public final ImageSpanDrawable owner;
    /**
     * Key the request was made for; it is compared with the owner's current key so that a result
     * for a replaced request is dropped.
     */
    public final String key;

    public BackgroundImageSubscriber(ImageSpanDrawable owner, String key) {
        super();
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageSpanDrawable self = this.owner;
        String key = this.key;
        dataSource.getFailureCause();
        // A failure always reports the load as finished.
        self.onFailure(key, dataSource, true);
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        boolean finished = dataSource.isFinished();
        CloseableReference<CloseableImage> bmp = dataSource.getResult();
        if (bmp != null) {
            ImageSpanDrawable self = this.owner;
            String key = this.key;
            // Example: if the owner has switched to a new key since this load started,
            // getCurrentKey differs and the else branch closes both the reference and its source.
            if (self.getCurrentKey().equals(key) && dataSource == self.dataSource && self.attached) {
                Drawable newDrawable;
                try {
                    newDrawable = self.createDrawable(bmp);
                } catch (Exception exception) {
                    // The drawable could not be built, so the new reference is closed here because
                    // it was never handed to the owner.
                    bmp.close();
                    self.onFailure(key, dataSource, finished);
                    return;
                }
                // The old reference and drawable are captured before imageRef is overwritten so
                // they can be released afterwards.
                CloseableReference<CloseableImage> previousBitmap = self.imageRef;
                Drawable drawable = self.currentDrawable;
                self.imageRef = bmp;
                // Only when finished is set is the drawable swapped and the data source cleared.
                // Otherwise only the reference is replaced.
                if (finished) {
                    try {
                        // Clearing dataSource ends this load; any later result from the same
                        // source fails the identity check above.
                        self.dataSource = null;
                        if (drawable != newDrawable) {
                            self.releaseDrawable(drawable);
                            self.drawableHolder.setDrawable(newDrawable);
                            // An animated drawable gets the owner as its callback. Any
                            // other drawable triggers a layout request on the attached view.
                            if (newDrawable instanceof android.graphics.drawable.Animatable) {
                                newDrawable.setCallback(self);
                            } else {
                                View view = self.attachedView;
                                if (view != null) {
                                    view.requestLayout();
                                }
                            }
                            self.currentDrawable = newDrawable;
                        }
                    } catch (Throwable throwable) {
                        if (drawable != null && drawable != newDrawable) {
                            self.releaseDrawable(drawable);
                        }

                        if (previousBitmap != null && previousBitmap != bmp) {
                            previousBitmap.close();
                        }
                        throw throwable;
                    }
                }

                // This runs for both intermediate and finished results. The replaced drawable is
                // released and the old reference closed, except where either one is the same
                // object as its replacement.
                if (drawable != null && drawable != newDrawable) {
                    self.releaseDrawable(drawable);
                }

                if (previousBitmap != null && previousBitmap != bmp) {
                    previousBitmap.close();
                }
            } else {
                bmp.close();
                dataSource.close();
            }
        } else if (finished) {
            this.owner.onFailure(this.key, dataSource, true);
        }
    }
}
