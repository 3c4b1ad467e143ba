/*
 * An error handler, shared through INSTANCE, that logs a blank warning under the
 * ComposedBackgroundSpan tag and ignores the throwable's details.
 */
package app.danmaku.drawable;

import app.util.AppLog;

public final class NoOpErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        AppLog.logWarning("ComposedBackgroundSpan", " ");
    }
}
