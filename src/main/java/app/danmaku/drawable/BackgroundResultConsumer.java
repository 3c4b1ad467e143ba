package app.danmaku.drawable;

public final class BackgroundResultConsumer implements f.a.k.c_2 {
    public final ComposedShapeBackground owner;

    public BackgroundResultConsumer(ComposedShapeBackground owner) {
        this.owner = owner;
    }

    /**
     * Passes the loaded reference straight to the owner's updateBackground.
     */
    @Override
    public final void accept(Object obj) {
        this.owner.updateBackground((e.c.d.h.a_2) obj);
    }
}
