package app.actionsheet;

import com.jaldarix.universallive.service.LiveService;

import java.util.Objects;

public final class ServiceStateConsumer implements io.reactivex.functions.Consumer {
    public final LiveWidget owner;

    public ServiceStateConsumer(LiveWidget owner) {
        this.owner = owner;
    }

    /**
     * The event payload is ignored. It copies the current LiveService static flags into the
     * widget, then rebinds so the views pick them up.
     */
    public final void accept(Object it) {
        LiveWidget var10000 = this.owner;
        Objects.requireNonNull(var10000);
        var10000.micMuted = LiveService.isMuted;
        var10000.inGameAudioOn = LiveService.isInGameAudioOn;
        var10000.liveResumed = LiveService.isLiveResumed;
        var10000.binding.setLiveState(var10000);
    }
}
