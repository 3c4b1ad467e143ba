/*
 * Dialog button handler on the camera screen that asks LiveService to stop the stream by sending
 * it an intent with the stop action through startService.
 */
package app.live.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaldarix.universallive.activity.LiveCameraActivity;
import com.jaldarix.universallive.service.LiveService;

public final class StopLiveListener implements DialogInterface.OnClickListener {

    public final LiveCameraActivity activity;

    public StopLiveListener(LiveCameraActivity liveCameraActivity) {
        this.activity = liveCameraActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity liveCameraActivity = this.activity;
        Intent intent = new Intent(liveCameraActivity, LiveService.class);
        // The action string is the only signal sent; the intent carries no extras.
        intent.setAction("action_stop_live");
        liveCameraActivity.startService(intent);
    }
}
