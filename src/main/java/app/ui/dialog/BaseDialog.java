/*
 * Dialog base that makes show and dismiss tolerant: each checks isShowing first, then logs and
 * prints any exception instead of throwing it. Content views are wrapped in a full-size
 * FrameLayout. When the window detaches, a context that implements DetachListener is notified.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppLog;


/**
 * 自定义一个dialog。BaseDialog重写了dismiss和show方法，
 * 捕获其中抛出的异常
 *
 */
public class BaseDialog extends Dialog {
    public Context context;
    
    public static interface DetachListener {
        void onDetached();
    }
    
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void dismiss() {
    	try {
    		// Skipping the call when not showing makes a repeated dismiss a no-op.
    		if(isShowing()) {
    			super.dismiss();
    		}
    	} catch (Exception e) {
    		AppLog.logWarning("BaseDialog", new StringBuilder("dimiss error:").append(e.getMessage())
					.toString());
    		e.printStackTrace();
    	}
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only a context that itself implements the interface is told; any other context is
		// ignored.
		DetachListener mDetachListener = (context instanceof DetachListener) ? (DetachListener)context : null;
		if (mDetachListener != null) mDetachListener.onDetached();
	}
    
    @Override
    public void setContentView(View view) {
        FrameLayout layout = new FrameLayout(this.context);
        // -1 is MATCH_PARENT in both directions, so the given view fills the wrapper.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layout.addView(view, layoutParams);
        super.setContentView(layout);
    }

    @Override
    public void show() {
        try {
        	// A second show on an open dialog does nothing.
        	if(!isShowing())
        		super.show();
        } catch (Exception e) {
        	AppLog.logWarning("BaseDialog", new StringBuilder("show error:").append(e.getMessage())
					.toString());
        	e.printStackTrace();
        }
    }
}
