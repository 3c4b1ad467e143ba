/*
 * Hands each loaded image reference to the owning ComposedShapeBackground through
 * updateBackground; it is the success counterpart of BackgroundErrorConsumer.
 */
package app.danmaku.drawable;

public final class BackgroundResultConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ComposedShapeBackground owner;

    public BackgroundResultConsumer(ComposedShapeBackground owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.updateBackground((com.facebook.common.references.CloseableReference) obj);
    }
}
