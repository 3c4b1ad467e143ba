/*
 * Dialog button handler that opens Settings2Activity with is_living set to false, and tells it
 * whether the current push parameters describe a camera live.
 */
package app.live.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldarix.universallive.activity.LiveBaseActivity;
import com.jaldarix.universallive.activity.Settings2Activity;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final LiveBaseActivity activity;

    public OpenSettingsListener(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LiveBaseActivity activity = this.activity;
        Intent intent = new Intent(activity, Settings2Activity.class);
        intent.putExtra("is_living", false);
        // The camera flag is read when the button is clicked, so it reflects the push parameters
        // at that moment.
        intent.putExtra("is_from_camera", activity.getPushParam().isCameraLive());
        activity.startActivity(intent);
    }
}
