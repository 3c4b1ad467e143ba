/*
 * Prints the stack trace of each error it receives, acting as an RxJava error consumer.
 */
package app.danmaku.loader;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object it) {
        // The cast assumes every item passed in is a Throwable.
        Throwable error = (Throwable) it;
        BadgeCatalogJson badgeCatalogJson = BadgeCatalogJson.INSTANCE;
        error.printStackTrace();
    }
}
