package app.danmaku.drawable;

import util.log.Logger;

public final class NoOpErrorConsumer implements f.a.k.c_2 {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    /**
     * Consumes the error after a log entry under the span tag.
     */
    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        Logger.log("ComposedBackgroundSpan", "tag", " ", "msg", "ComposedBackgroundSpan", " ");
    }
}
