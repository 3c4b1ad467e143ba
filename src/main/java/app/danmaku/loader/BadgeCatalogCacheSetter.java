/*
 * Rx consumer that writes each emitted catalog into BadgeCatalogJson.catalogCache. INSTANCE is
 * shared because the consumer holds no state.
 */
package app.danmaku.loader;

import chat.badge.model.BadgeCatalog;

import io.reactivex.functions.Consumer;

/**
 * Stores each emitted catalog in the shared static cache, replacing the previous one.
 */
public final class BadgeCatalogCacheSetter implements Consumer {

    public static final BadgeCatalogCacheSetter INSTANCE = new BadgeCatalogCacheSetter();

    @Override
    public final void accept(Object it) {
        // Anything other than a BadgeCatalog fails this cast with ClassCastException.
        BadgeCatalogJson.catalogCache = (BadgeCatalog) it;
    }
}
