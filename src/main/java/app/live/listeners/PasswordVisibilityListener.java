/*
 * Touch handler for the push secret field that shows its text while a finger is down and masks it
 * again on release. Each time the input type changes, the cursor position is read first and then
 * restored, so the caret does not move.
 */
package app.live.listeners;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.jaldarix.universallive.activity.LiveBaseActivity;

public final class PasswordVisibilityListener implements View.OnTouchListener {

    public final LiveBaseActivity activity;

    public PasswordVisibilityListener(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LiveBaseActivity activity = this.activity;
        int action = motionEvent.getAction();
        // Show the secret as plain text while pressed, mask it again on release
        if (action == MotionEvent.ACTION_DOWN) {
            // The cursor is read before the input type changes so that it can be put back
            // afterwards.
            int selectionStart = activity.getPushSecret().getSelectionStart();
            activity.getPushSecret().setInputType(InputType.TYPE_CLASS_TEXT);
            activity.getPushSecret().setSelection(selectionStart);
        } else if (action == MotionEvent.ACTION_UP) {
            int selectionStart = activity.getPushSecret().getSelectionStart();
            activity.getPushSecret().setInputType(129);
            activity.getPushSecret().setSelection(selectionStart);
        }
        // Returning false lets the field still handle the touch itself, for example by placing the
        // cursor or taking focus.
        return false;
    }
}
