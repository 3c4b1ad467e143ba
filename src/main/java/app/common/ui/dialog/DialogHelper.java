/*
 * Builds and configures a two-button CustomDialog but does not show it, so the caller decides when
 * it appears. The title row is hidden when the title is null or empty, while the message is always
 * set. The right-button listener comes before the left one in the parameter list.
 */
package app.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.universallive.R;

import app.ui.dialog.CustomDialog;
import app.ui.dialog.DismissClickListener;

/**
 * Builds a two-button CustomDialog; each button runs its listener and then closes the dialog.
 * The caller shows it.
 */
public final class DialogHelper {
    public static CustomDialog showDialog(Context context, String title, String message, String leftText,
                                          String rightText, DialogInterface.OnClickListener rightListener,
                                          DialogInterface.OnClickListener leftListener) {
        CustomDialog dialog = new CustomDialog(context, 0);
        dialog.titleView.setText(title);
        dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialog.messageView.setText(message);
        dialog.leftButton.setText(leftText);
        dialog.leftButton.setOnClickListener(new DismissClickListener(dialog, leftListener));
        // The right button is found in rootView by id, not through a field like leftButton.
        TextView rightButton = dialog.rootView.findViewById(R.id.dialogRightBtn);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new DismissClickListener(dialog, rightListener));
        return dialog;
    }
}
