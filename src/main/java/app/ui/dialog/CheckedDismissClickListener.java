/*
 * Forwards a view click to an optional dialog listener with NO_VALUE as the button, then dismisses
 * the dialog only when its dismissOnClick flag is set.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class CheckedDismissClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final CustomDialog dialog;

    public CheckedDismissClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, CustomDialog.NO_VALUE);
        }

        // The listener always runs first; with the flag false the dialog stays open afterwards.
        if (!dialog.dismissOnClick) return;
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        catch (Exception localException) {
        }
    }
}
