/*
 * Base for overlay views the user can drag: the constructor prepares overlay layout parameters,
 * onInterceptTouchEvent takes a gesture from child views once the finger travels far enough, and
 * onTouch then moves the window by each movement, clamped to the display. Both methods share the
 * raw coordinate fields, and onTouch measures from positions recorded during interception. The
 * view must be added to windowManager with layoutParams before dragging works, since onTouch casts
 * getLayoutParams() to WindowManager.LayoutParams.
 */
package app.actionsheet;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class FloatingWindow extends RelativeLayout implements View.OnTouchListener {
    public WindowManager windowManager;
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    public int lastRawX;
    public int lastRawY;
    public int downRawX;
    public int downRawY;
    /**
     * API 26 and up gets TYPE_APPLICATION_OVERLAY, 24 and 25 get TYPE_PHONE, and older versions
     * get TYPE_TOAST.
     */
    public static int getWindowType() {
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                return WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                return WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }

    public FloatingWindow(Context context) {
        super(context, null, 0, 0);
        this.context = context;
        this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = 1832;
        layoutParams.gravity = 51;
        // Listening to its own touches lets gestures claimed by onInterceptTouchEvent reach
        // onTouch.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int rawX;
        int rawY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The view group calls this on every ACTION_DOWN, so the gesture start is recorded
                // here; onTouch does not record it.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // More than 20 px on either axis steals the gesture from the children: from x=100,
                // a move to 125 intercepts, but a move to 115 does not.
                if (Math.abs(rawX - lastRawX) > 20 || Math.abs(rawY - lastRawY) > 20) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int rawX;
        int rawY;
        WindowManager.LayoutParams lp;
        int right;
        int bottom;
        int left;
        int top;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                lp = (WindowManager.LayoutParams) getLayoutParams();
                lp.x += rawX - lastRawX;
                lp.y += rawY - lastRawY;
                right = context.getResources().getDisplayMetrics().widthPixels;
                bottom = context.getResources().getDisplayMetrics().heightPixels;
                left = lp.x;
                int w = lp.width;
                // Positions below 1 snap to 0, and a window past the edge is pulled back, e.g.
                // display 1080, width 300 and x 900 give 780.
                if (left < 1) {
                    left = 0;
                } else if (left + w > right) {
                    left = right - w;
                }
                lp.x = left;
                top = lp.y;
                int h = lp.height;
                if (top < 1) {
                    top = 0;
                } else if (top + h > bottom) {
                    top = bottom - h;
                }
                lp.y = top;
                this.windowManager.updateViewLayout(this, lp);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // More than 10 px from the down point on either axis counts as a drag and returns
                // true; a smaller move falls through to false.
                if (Math.abs(rawX - downRawX) > 10 || Math.abs(rawY - downRawY) > 10) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
