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
        ConfigViewModel viewModel = this.owner;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getConfigs().setValue(new ConfigService());
    }
}
