/*
 * Event handler that ignores the event payload and copies LiveService's mute, in-game audio and
 * resume flags into the widget, then rebinds it so the layout reflects them; the subscription
 * delivers it on the main thread.
 */
package app.actionsheet;

import com.jaldarix.universallive.service.LiveService;

import java.util.Objects;

public final class ServiceStateConsumer implements io.reactivex.functions.Consumer {
    public final LiveWidget owner;

    public ServiceStateConsumer(LiveWidget owner) {
        this.owner = owner;
    }

    public final void accept(Object it) {
        LiveWidget liveWidget = this.owner;
        Objects.requireNonNull(liveWidget);
        liveWidget.micMuted = LiveService.isMuted;
        liveWidget.inGameAudioOn = LiveService.isInGameAudioOn;
        liveWidget.liveResumed = LiveService.isLiveResumed;
        liveWidget.binding.setLiveState(liveWidget);
    }
}
