/*
 * Reacts to a newly emitted ConfigService by storing it on the activity and refilling the push
 * server and secret fields from the settings store. It then settles the selected push service: the
 * stored name is kept only if the config knows it and lists at least one server, and otherwise it
 * becomes "Custom". For any service other than Custom, the key link comes from the config instead
 * of the stored one. Finally it publishes the choice to configPushService and refreshes which
 * server controls are visible.
 */
package app.live.listeners;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.jaldarix.universallive.activity.LiveBaseActivity;
import com.jaldarix.universallive.model.ConfigService;

import java.util.Collection;
import java.util.Objects;

public final class ConfigObserver implements Observer {

    public final LiveBaseActivity activity;

    public ConfigObserver(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        LiveBaseActivity activity = this.activity;
        ConfigService configService = (ConfigService) obj;
        // This is assigned first because the lookups below read activity.configService.
        activity.configService = configService;
        EditText serverInput = activity.getPushServer();
        serverInput.setText(activity.getSettingsStore().getPushServer());
        activity.getPushSecret().setText(activity.getSettingsStore().getPushSecret());
        activity.selectedService = activity.getSettingsStore().getConfigPushService();
        activity.selectedServer = activity.getSettingsStore().getConfigPushServer();
        // The stored link survives only when the service ends up as Custom; otherwise it is
        // replaced below.
        activity.secretLinkUrl = activity.getSettingsStore().getConfigPushServiceKeyLink();
        // Fall back to a custom server when the stored service is unknown or has no servers
        if (activity.configService.findIndexByServiceName(activity.selectedService) != -1) {
            Collection serverNameList = activity.configService.getServerNameList(activity.selectedService);
            // A known service with a null or empty server list is treated the same as an unknown
            // one.
            if (serverNameList == null || serverNameList.isEmpty()) {
                activity.selectedService = "Custom";
            }
        } else {
            activity.selectedService = "Custom";
        }
        if (!Objects.equals(activity.selectedService, "Custom")) {
            activity.secretLinkUrl = activity.configService.getServiceKeyLink(activity.selectedService);
        }
        activity.getConfigPushService().setValue(activity.selectedService);
        activity.refreshServerVisibility();
    }
}
