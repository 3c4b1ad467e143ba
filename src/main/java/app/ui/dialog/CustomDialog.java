/*
 * Builds a dialog from the custom_dialog layout and keeps its title, message, body, button,
 * checkbox and header views in public fields for callers to fill in. On each show it sizes the
 * window by orientation. Landscape uses a fixed maximum width with no side padding, while portrait
 * fills the width and pads the content on both sides. Dismissal goes through the base class and
 * then logs success.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldarix.universallive.R;

import app.util.AppLog;

/**
 * 带标题、正文、复选框和按钮的对话框
 *
 */
public class CustomDialog extends BaseDialog {
    public TextView titleView;
    public TextView leftButton;
    public TextView messageView;
    public ViewGroup bodyLayout;
    public ViewGroup buttonLayout;
    public ViewGroup realRoot, rootView;
    public ViewGroup checkboxRoot;
    public FrameLayout headerImage;
    public Context dialogContext;
    /**
     * Button value passed to dialog listeners by both click listeners in this package.
     */
    public static final int NO_VALUE = 0;
    /**
     * Read by CheckedDismissClickListener; when false, its clicks leave the dialog open.
     */
    public boolean dismissOnClick = true;

    @Override
    public void dismiss() {
        super.dismiss();
        AppLog.logInfo("CustomDialog", "dismiss success");
    }

    public CustomDialog(Context context, int themeId) {
        super(context, themeId);
        dialogContext = context;

        LayoutInflater lif = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are not applied;
        // setContentView below wraps it in a full-size FrameLayout.
        rootView = (ViewGroup) lif.inflate(R.layout.custom_dialog, null, false);

        realRoot = rootView.findViewById(R.id.dialog_real_root);
        titleView = rootView.findViewById(R.id.dialogTitle);
        messageView = rootView.findViewById(R.id.dialogText);
        EditText editText = rootView.findViewById(R.id.editText);
        CheckBox checkBox = rootView.findViewById(R.id.dialog_checkbox);
        checkboxRoot = rootView.findViewById(R.id.checkbox_root);
        TextView checkboxTitle = rootView.findViewById(R.id.dialog_checkbox_text);




        TextView bottomButton = rootView.findViewById(R.id.bottom_btn);
        TextView linkText = rootView.findViewById(R.id.linkText);
        buttonLayout = rootView.findViewById(R.id.btnLayout);
        leftButton = rootView.findViewById(R.id.dialogLeftBtn);
        TextView rightButton = rootView.findViewById(R.id.dialogRightBtn);

        bodyLayout = rootView.findViewById(R.id.bodyLayout);
        headerImage = rootView.findViewById(R.id.dialog_header_image);

        setContentView(rootView);
    }

    @Override
    public void show() {
        // Holds 1 for landscape and 0 otherwise; it is only compared against 1 below.
        int isLandScape;

        if (dialogContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = 1;
        } else {
            isLandScape = 0;
        }

        Resources res = dialogContext.getResources();
        int padding = 0;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isLandScape == 1) {
            width = res.getDimensionPixelSize(R.dimen.dialogBase_max_width);
            padding = 0;
        } else {
            padding = res.getDimensionPixelSize(R.dimen.dialogBase_min_padding);
        }
        Window window = getWindow();
        // If getWindow returns null, the window size is left unchanged, but padding and showing
        // still happen.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Each show reads the current orientation, so padding and width follow the orientation at
        // that call.
        rootView.setPadding(
                padding,
                0,
                padding,
                0);
        super.show();
    }
}
