// Stand-in for androidx.core.util.Preconditions (core): the null check Fresco's decoder calls.
package androidx.core.util;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
