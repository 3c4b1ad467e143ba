package app.live.config;

import com.jaldarix.universallive.model.ConfigService;

import f.a.k.c_2;

import h.m.c.g_2;

public final class ConfigErrorConsumer implements c_2 {
    public final ConfigViewModel owner;

    public ConfigErrorConsumer(ConfigViewModel owner) {
        this.owner = owner;
    }

    /**
     * On a config load error, pushes null into getConfigs() so observers get null instead of a
     * ConfigService.
     */
    public final void accept(Object it) {
        ConfigViewModel var10000 = this.owner;
        g_2.d(var10000, "this$0");
        var10000.getConfigs().i((ConfigService) null);
    }
}
