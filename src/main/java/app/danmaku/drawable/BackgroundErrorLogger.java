/*
 * Logs a warning when loading the images for a ComposedBackgroundSpan fails, naming the span's
 * background URL, its right URL and the error message. Unlike the shape variant, it makes no
 * update call on the span.
 */
package app.danmaku.drawable;

import app.util.AppLog;

public final class BackgroundErrorLogger implements io.reactivex.functions.Consumer<Object> {
    public final ComposedBackgroundSpan owner;

    public BackgroundErrorLogger(ComposedBackgroundSpan owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan owner = this.owner;
        Throwable throwable = (Throwable) obj;
        String url = owner.getBackgroundUrl();
        String url2 = owner.getRightUrl();
        String msg = "get image failed, bg -> " + url + " right -> " + url2 + "  error-> " + throwable.getMessage();
        AppLog.logWarning("ComposedBackgroundSpan", msg);
    }
}
