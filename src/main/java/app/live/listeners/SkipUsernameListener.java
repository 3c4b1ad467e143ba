/*
 * Dialog button handler for going on without a username: it shows a long toast pointing to
 * Settings, then starts the live service.
 */
package app.live.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldarix.universallive.LiveApplication;
import com.jaldarix.universallive.activity.LiveBaseActivity;

public final class SkipUsernameListener implements DialogInterface.OnClickListener {

    public final LiveBaseActivity activity;

    public SkipUsernameListener(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LiveBaseActivity activity = this.activity;
        String str = "You can set username in Settings later.";
        // The application instance is the toast's context, so the toast does not depend on the
        // activity staying alive.
        Toast.makeText(LiveApplication.getInstance(), str, Toast.LENGTH_LONG).show();
        activity.startLiveService();
    }
}
