package e.e.a;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class c_2 {
    /**
     * Predefined sizes, each given as width, height.
     */
    public static final c_2 b = new c_2(-1, -2);
    public static final c_2 c = new c_2(320, 50);
    public static final c_2 d = new c_2(300, 250);
    public static final c_2 e = new c_2(468, 60);
    public static final c_2 f = new c_2(728, 90);
    public static final c_2 g = new c_2(160, 600);
    public final AdSize a;

    public c_2(int width, int height) {
        this(new AdSize(width, height));
    }

    public c_2(AdSize a) {
        this.a = a;
    }

    /**
     * Equality and hash code both delegate to the wrapped f_2, so instances wrapping equal values
     * are equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof c_2)) return false;
        c_2 other = (c_2)object;
        return this.a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the wrapped value's format string.
        return this.a.toString();
    }
}
