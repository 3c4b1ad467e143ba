/*
 * Saves the in-game audio switch state to LivePrefs on every change, and also forwards it to
 * LiveService while a stream is live.
 */
package app.live.listeners;

import android.widget.CompoundButton;

import e.d.d.prefs.LivePrefs;
import com.jaldarix.universallive.activity.Settings2Activity;
import com.jaldarix.universallive.service.LiveService;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings2Activity activity;

    public SwitchChangeListener(Settings2Activity settings2Activity) {
        this.activity = settings2Activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Settings2Activity settings2Activity = this.activity;
        LivePrefs livePrefs = settings2Activity.getSettings();
        // This is saved whether or not a stream is live, so the stored value always matches the
        // switch.
        livePrefs.setInGameAudio(z);
        // Forward the change to the running stream
        if (settings2Activity.isLiving()) {
            LiveService.LiveServiceCommands.INSTANCE.setInGameAudio(settings2Activity, z);
        }
    }
}
