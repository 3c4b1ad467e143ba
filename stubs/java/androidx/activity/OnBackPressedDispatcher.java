// Stand-in for androidx.activity.OnBackPressedDispatcher (activity): with no callbacks added, back runs the fallback.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable mFallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) { mFallbackOnBackPressed = fallbackOnBackPressed; }

    /**
     * Always runs the fallback, unlike AndroidX, which first runs enabled added callbacks.
     */
    public void onBackPressed() { mFallbackOnBackPressed.run(); }
}
