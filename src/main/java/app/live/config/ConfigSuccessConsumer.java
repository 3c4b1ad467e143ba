package app.live.config;

import com.jaldarix.universallive.model.ConfigService;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigSuccessConsumer implements Consumer {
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
        Intrinsics.checkNotNullParameter(var10000, "this$0");
        var10000.getConfigs().setValue((ConfigService) it);
    }
}
