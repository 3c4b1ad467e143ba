// Stand-in for androidx.databinding.library.R (databinding-runtime): the view-tag key, an id of the app's resources.
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = com.jaldarix.universallive.R.id.dataBinding;
    }
}
