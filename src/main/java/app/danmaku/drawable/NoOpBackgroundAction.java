/*
 * An RxJava completion action that does nothing, shared through a single INSTANCE.
 */
package app.danmaku.drawable;

public final class NoOpBackgroundAction implements io.reactivex.functions.Action {
    public static final NoOpBackgroundAction INSTANCE = new NoOpBackgroundAction();

    @Override
    public void run() {
    }
}
