/*
 * The order matters here: the selection is set on the activity, the id is saved to LivePrefs, and
 * only after that is the event posted, so any subscriber that reads the preferences sees the new
 * id.
 */
package app.live.listeners;

import android.view.View;

import e.d.d.event.RateChangedEvent;
import app.live.model.VideoRateDescription;
import app.live.panel.adapter.PicItemAdapter;
import e.d.d.prefs.LivePrefs;
import app.live.stream.util.EventBus;
import com.jaldarix.universallive.activity.Settings2Activity;

/**
 * Saves the chosen screen rate preset and tells subscribers through a RateChangedEvent.
 */
public final class ItemSelectListener implements PicItemAdapter.OnItemClickListener {

    public final Settings2Activity activity;

    public ItemSelectListener(Settings2Activity settings2Activity) {
        this.activity = settings2Activity;
    }

    @Override
    public final void onItemClick(View view, VideoRateDescription videoRateDescription) {
        Settings2Activity settings2Activity = this.activity;
        settings2Activity.setSelectedRateDes(videoRateDescription);
        LivePrefs livePrefs = settings2Activity.getSettings();
        livePrefs.setVideoRateId(videoRateDescription.id);
        // The event carries no data, so receivers have to get the new rate from the settings.
        EventBus.Holder.instance.post(new RateChangedEvent());
    }
}
