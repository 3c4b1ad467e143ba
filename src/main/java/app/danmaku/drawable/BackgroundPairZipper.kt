/*
 * Combines two image references into one Pair for an Rx zip. Both slots are always filled here,
 * even though the second is typed nullable. Neither reference is closed, so whoever consumes the
 * pair must close both.
 */
package app.danmaku.drawable

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import io.reactivex.functions.BiFunction

/**
 * Pairs the background image with the right-hand image.
 */
object BackgroundPairZipper : BiFunction<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>,
        Pair<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>?>> {
    override fun apply(first: CloseableReference<CloseableImage>, second: CloseableReference<CloseableImage>) =
        Pair<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>?>(first, second)
}
