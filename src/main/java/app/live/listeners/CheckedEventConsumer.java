/*
 * Listens for InGameAudioEvent and sets the settings screen's audio switch to match, without
 * firing the switch's change callback.
 */
package app.live.listeners;

import com.jaldarix.universallive.activity.Settings2Activity;

import e.d.d.event.InGameAudioEvent;
import io.reactivex.functions.Consumer;
import ui.binding.SettingsPageBinding;

/**
 * Copies the flag of an InGameAudioEvent onto the in-game audio switch in settings.
 */
public final class CheckedEventConsumer implements Consumer {

    public final Settings2Activity activity;

    public CheckedEventConsumer(Settings2Activity settings2Activity) {
        this.activity = settings2Activity;
    }

    @Override
    public final void accept(Object obj) {
        Settings2Activity settings2Activity = this.activity;
        InGameAudioEvent event = (InGameAudioEvent) obj;
        SettingsPageBinding viewBinding = settings2Activity.viewBinding;
        // Setting the switch without dispatching a change event means that reflecting an event
        // does not start another change.
        viewBinding.inGameAudioItem.setCheckedNoEvent(event.getEnabled());
    }
}
