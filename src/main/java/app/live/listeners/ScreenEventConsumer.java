package app.live.listeners;

import com.jaldarix.universallive.activity.LiveScreenActivity;

import e.d.d.event.ExitEvent;

import io.reactivex.functions.Consumer;

/**
 * When an ExitEvent arrives, the screen activity's rate options are reloaded. ItemSelectListener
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
        ExitEvent event = (ExitEvent) obj;
        liveScreenActivity.loadRateOptions();
    }
}
