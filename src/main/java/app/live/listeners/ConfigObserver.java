package app.live.listeners;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import e.d.d.prefs.LivePrefs;
import app.util.PreferenceProperty;
import com.jaldarix.universallive.activity.LiveBaseActivity;
import com.jaldarix.universallive.model.ConfigService;

import java.util.Collection;
import java.util.Objects;

import kotlin.reflect.KProperty;

/**
 * Fills the push form from stored settings once the service config arrives, then picks which
 * service to show.
 */
public final class ConfigObserver implements Observer {

    public final LiveBaseActivity activity;

    public ConfigObserver(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveBaseActivity activity = this.activity;
        ConfigService configService = (ConfigService) obj;
        int initialCode = LiveBaseActivity.initialCode;
        activity.configService = configService;
        EditText serverInput = activity.getServerInput();
        PreferenceProperty preferenceProperty = activity.settingsStore.pushServer;
        // Each getValue call takes its KProperty from LivePrefs.properties by index, and each
        // index belongs to one field.
        KProperty<Object>[] livePrefsArray = LivePrefs.properties;
        serverInput.setText((String) preferenceProperty.getValue(livePrefsArray[5]));
        activity.getSecretInput().setText((String) activity.settingsStore.pushSecret.getValue(livePrefsArray[7]));
        activity.selectedService = activity.settingsStore.getConfigPushService2();
        activity.selectedServer = (String) activity.settingsStore.configPushServer.getValue(livePrefsArray[6]);
        activity.secretLinkUrl = (String) activity.settingsStore.configPushServiceKeyLink.getValue(livePrefsArray[8]);
        // Fall back to a custom server when the stored service is unknown or has no servers
        if (activity.configService.findIndexByServiceName(activity.selectedService) != -1) {
            Collection serverNameList = activity.configService.getServerNameList(activity.selectedService);
            if (serverNameList == null || serverNameList.isEmpty()) {
                activity.selectedService = "Custom";
            }
        } else {
            activity.selectedService = "Custom";
        }
        // Only a listed service has a key link in the config. For Custom, the stored link read
        // above is kept.
        if (!Objects.equals(activity.selectedService, "Custom")) {
            activity.secretLinkUrl = activity.configService.getServiceKeyLink(activity.selectedService);
        }
        // This is set after the fallback, so observers of the service value never see an unknown
        // service name.
        activity.getConfigPushService().setValue(activity.selectedService);
        activity.refreshServerVisibility();
    }
}
