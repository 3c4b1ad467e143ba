/*
 * Forwards a view click to an optional dialog listener with NO_VALUE as the button, then dismisses
 * the dialog if it is showing, regardless of its dismissOnClick flag.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击事件监听器
 *
 */
public class DismissClickListener implements View.OnClickListener {

    public final DialogInterface.OnClickListener listener;
    public final CustomDialog dialog;

    public DismissClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, CustomDialog.NO_VALUE);
        }
        
        // Any exception from the dismissal is swallowed, so the click never throws.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } 
        catch (Exception localException) {
        }
    }
}
