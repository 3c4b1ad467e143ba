package app.live.listeners;

import com.jaldarix.universallive.activity.LiveScreenActivity;

import e.d.d.event.RateChangedEvent;

import io.reactivex.functions.Consumer;

/**
 * When a RateChangedEvent arrives, the screen activity's rate options are reloaded. ItemSelectListener
 * posts one after saving a new screen rate.
 */
public final class ScreenEventConsumer implements Consumer {

    public final LiveScreenActivity activity;

    public ScreenEventConsumer(LiveScreenActivity liveScreenActivity) {
        this.activity = liveScreenActivity;
    }

    @Override
    public final void accept(Object obj) {
        LiveScreenActivity liveScreenActivity = this.activity;
        RateChangedEvent event = (RateChangedEvent) obj;
        liveScreenActivity.loadRateOptions();
    }
}
