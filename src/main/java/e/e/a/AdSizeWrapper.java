/*
 * Wraps one AdSize and adds preset constants. Every method delegates to that AdSize, so wrappers
 * holding equal values behave alike.
 */
package e.e.a;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeWrapper {
    /**
     * Predefined sizes, each given as width, height.
     */
    public static final AdSizeWrapper SMART_BANNER = new AdSizeWrapper(-1, -2);
    public static final AdSizeWrapper BANNER = new AdSizeWrapper(320, 50);
    public static final AdSizeWrapper MEDIUM_RECTANGLE = new AdSizeWrapper(300, 250);
    public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60);
    public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90);
    public static final AdSizeWrapper WIDE_SKYSCRAPER = new AdSizeWrapper(160, 600);
    public final AdSize adSize;

    /**
     * Builds a new AdSize, so each preset holds its own instance; equality still compares values.
     */
    public AdSizeWrapper(int width, int height) {
        this(new AdSize(width, height));
    }

    public AdSizeWrapper(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Equality and hash code both delegate to the wrapped AdSize, so instances wrapping equal values
     * are equal.
     */
    @Override
    public final boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without touching adSize.
        if (!(object instanceof AdSizeWrapper)) return false;
        AdSizeWrapper other = (AdSizeWrapper)object;
        return this.adSize.equals(other.adSize);
    }

    @Override
    public final int hashCode() {
        // Uses the same value that equals compares, which keeps equal wrappers in the same hash
        // bucket.
        return this.adSize.hashCode();
    }

    @Override
    public final String toString() {
        // Returns the wrapped value's format string.
        return this.adSize.toString();
    }
}
