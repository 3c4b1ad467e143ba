/*
 * On a successful load, casts the emitted item to ConfigService and sets it into the view model's
 * getConfigs(); the error path uses ConfigErrorConsumer with an empty ConfigService instead.
 */
package app.live.config;

import com.jaldarix.universallive.model.ConfigService;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigSuccessConsumer implements Consumer {
    public final ConfigViewModel owner;

    public ConfigSuccessConsumer(ConfigViewModel owner) {
        this.owner = owner;
    }

    public final void accept(Object it) {
        ConfigViewModel viewModel = this.owner;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getConfigs().setValue((ConfigService) it);
    }
}
