package app.live.config;

import com.jaldarix.universallive.model.ConfigService;

import f.a.k.c_2;

import h.m.c.g_2;

public final class ConfigSuccessConsumer implements c_2 {
    public final ConfigViewModel owner;

    public ConfigSuccessConsumer(ConfigViewModel owner) {
        this.owner = owner;
    }

    /**
     * Publishes the loaded ConfigService to getConfigs(). It is the success counterpart of
     * ConfigErrorConsumer.
     */
    public final void accept(Object it) {
        ConfigViewModel var10000 = this.owner;
        g_2.d(var10000, "this$0");
        var10000.getConfigs().i((ConfigService) it);
    }
}
