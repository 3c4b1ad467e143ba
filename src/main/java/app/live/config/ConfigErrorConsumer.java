package app.live.config;

import com.jaldarix.universallive.model.ConfigService;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigErrorConsumer implements Consumer {
    public final ConfigViewModel owner;

    public ConfigErrorConsumer(ConfigViewModel owner) {
        this.owner = owner;
    }

    /**
     * On a config load error, pushes an empty ConfigService into getConfigs(), so observers find
     * no service and fall back to Custom.
     */
    public final void accept(Object it) {
        ConfigViewModel var10000 = this.owner;
        Intrinsics.checkNotNullParameter(var10000, "this$0");
        var10000.getConfigs().setValue(new ConfigService());
    }
}
