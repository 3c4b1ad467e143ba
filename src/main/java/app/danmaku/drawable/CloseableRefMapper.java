/*
 * Wraps one image reference in a pair whose second element is null and emits it as a one-item
 * observable. This lets a lone image flow into code that expects a background-and-cover pair. The
 * shared INSTANCE holds no state.
 */
package app.danmaku.drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.Pair;

public final class CloseableRefMapper implements Function<CloseableReference<CloseableImage>, Observable<Pair<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>>>> {
    public static final CloseableRefMapper INSTANCE = new CloseableRefMapper();

    @Override
    public final Observable<Pair<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>>> apply(CloseableReference<CloseableImage> ref) {
        Pair<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>> pair = new Pair<>(ref, null);
        return Observable.just(pair);
    }
}
