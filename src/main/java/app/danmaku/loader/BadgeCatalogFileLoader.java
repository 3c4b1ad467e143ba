/*
 * Observable source that reads the badge catalog JSON file named by BadgeCatalogJson.cachePath and
 * emits the parsed catalog. Every subscription rereads and reparses the file, and nothing is kept
 * between calls. The file work runs on whatever thread the subscription runs on.
 */
package app.danmaku.loader;

import chat.badge.model.BadgeCatalog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the badge catalog from the disk cache, emitting at most once.
 */
public final class BadgeCatalogFileLoader implements ObservableOnSubscribe {

    public static final BadgeCatalogFileLoader INSTANCE = new BadgeCatalogFileLoader();

    /**
     * Emits the badge catalog cached on disk, if any, then completes.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) throws JSONException {
        BadgeCatalogJson local = BadgeCatalogJson.INSTANCE;
        // The path is read once per subscription, so a change to cachePath takes effect on the
        // next subscribe.
        String cachePath = BadgeCatalogJson.cachePath;
        // If the file is missing, the loader completes without emitting.
        if ((new File(cachePath)).exists()) {
            BufferedReader bufferedReader = null;
            try {
                // FileReader decodes the file with the platform default charset.
                bufferedReader = new BufferedReader(new FileReader(cachePath));
                // The buffer holds the whole file so it can be parsed as one JSONObject. A file
                // whose top level is an array or any other non-object text also throws
                // JSONException.
                StringBuilder stringBuilder = new StringBuilder();

                // Lines are joined without separators. That suits JSON, where line breaks between
                // tokens carry no meaning.
                for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                    stringBuilder.append(line);
                }
                // Malformed JSON throws out of subscribe and reaches the subscriber as an error,
                // so onComplete is never reached.
                BadgeCatalog catalog = BadgeCatalogJson.parseCatalog(new JSONObject(stringBuilder.toString()), false);
                // A null parse result emits nothing but still completes.
                if (catalog != null) {
                    emitter.onNext(catalog);
                }
            } catch (IOException err) {
                // The stack trace is printed and the exception is swallowed, so the subscriber
                // never sees a read error.
                err.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        // A failure while closing is ignored because the data has already been
                        // read.
                        bufferedReader.close();
                    } catch (IOException closeError) {
                    }
                }
            }
        }

        // This is also reached after an IOException, so read failures end in a normal completion.
        emitter.onComplete();
    }
}
