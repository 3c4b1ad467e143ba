// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawable (core): a bitmap drawn with rounded corners at a gravity.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final Rect mDst = new Rect();
    private final RectF mDstF = new RectF();
    private float mCornerRadius;
    private int mGravity = Gravity.FILL;

    /**
     * Resources are ignored here, so intrinsic sizes are the bitmap's raw pixels, while androidx
     * scales them to the resources' density.
     */
    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public float getCornerRadius() { return mCornerRadius; }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidateSelf();
    }

    public int getGravity() { return mGravity; }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        int w = mBitmap.getWidth(), h = mBitmap.getHeight();
        Gravity.apply(mGravity, w, h, getBounds(), mDst, getLayoutDirection());
        mDstF.set(mDst);
        mMatrix.setTranslate(mDst.left, mDst.top);
        mMatrix.preScale(mDst.width() / (float) w, mDst.height() / (float) h);
        mPaint.getShader().setLocalMatrix(mMatrix);
        canvas.drawRoundRect(mDstF, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() { return mBitmap == null ? -1 : mBitmap.getWidth(); }

    @Override
    public int getIntrinsicHeight() { return mBitmap == null ? -1 : mBitmap.getHeight(); }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Always translucent, where androidx reports opaque for a filled, opaque, fully visible bitmap
     * without rounded corners.
     */
    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
