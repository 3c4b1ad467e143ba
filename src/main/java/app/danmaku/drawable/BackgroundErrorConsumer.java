/*
 * Handles a failed background image load for a ComposedShapeBackground. It clears the background
 * by passing null to updateBackground, then logs a warning that names the extension URL and the
 * error message.
 */
package app.danmaku.drawable;

import app.util.AppLog;

public final class BackgroundErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ComposedShapeBackground owner;

    public BackgroundErrorConsumer(ComposedShapeBackground owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ComposedShapeBackground owner = this.owner;
        Throwable it = (Throwable) obj;
        owner.updateBackground(null);

        String url = owner.getExtensionUrl();
        String msg = "get image failed,  right -> " + url + "  error-> " + it.getMessage();
        AppLog.logWarning("ComposedBackgroundSpan", msg);
    }
}
