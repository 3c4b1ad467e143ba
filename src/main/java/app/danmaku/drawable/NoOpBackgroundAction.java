package app.danmaku.drawable;

public final class NoOpBackgroundAction implements f.a.k.b_2 {
    public static final NoOpBackgroundAction INSTANCE = new NoOpBackgroundAction();

    /**
     * Shared stateless instance; running it has no effect.
     */
    @Override
    public void run() {
    }
}
