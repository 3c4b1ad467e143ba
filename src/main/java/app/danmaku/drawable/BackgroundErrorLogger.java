package app.danmaku.drawable;

import util.log.Logger;

public final class BackgroundErrorLogger implements f.a.k.c_2 {
    public final ComposedBackgroundSpan owner;

    public BackgroundErrorLogger(ComposedBackgroundSpan owner) {
        this.owner = owner;
    }

    /**
     * Logs both URLs with the error message; a null URL prints as "null".
     */
    @Override
    public final void accept(Object obj) {
        ComposedBackgroundSpan owner = this.owner;
        Throwable throwable = (Throwable) obj;
        String url = owner.backgroundUrl;
        String url2 = owner.rightUrl;
        String msg = "get image failed, bg -> " + url + " right -> " + url2 + "  error-> " + throwable.getMessage();
        Logger.log("ComposedBackgroundSpan", "tag", msg, "msg", "ComposedBackgroundSpan", msg);
    }
}
