// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (core).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {
    /**
     * The library returns a version-specific subclass here, not the base class.
     */
    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) { return new RoundedBitmapDrawable(res, bitmap); }
}
