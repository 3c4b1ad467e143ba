package app.danmaku.drawable;

import util.log.Logger;

public final class BackgroundErrorConsumer implements f.a.k.c_2 {
    public final ComposedShapeBackground owner;

    public BackgroundErrorConsumer(ComposedShapeBackground owner) {
        this.owner = owner;
    }

    /**
     * Clears the background with null first, then logs the extension URL and the error message.
     */
    @Override
    public final void accept(Object obj) {
        ComposedShapeBackground owner = this.owner;
        Throwable it = (Throwable) obj;
        owner.updateBackground(null);

        String url = owner.extensionUrl;
        String msg = "get image failed,  right -> " + url + "  error-> " + it.getMessage();
        Logger.log("ComposedBackgroundSpan", "tag", msg, "msg", "ComposedBackgroundSpan", msg);
    }
}
