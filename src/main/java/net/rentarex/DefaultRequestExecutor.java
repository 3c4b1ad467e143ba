/*
 * RequestExecutor with public mutable fields for options and for a CompositeDisposable; both start
 * as null.
 */
package net.rentarex;

/**
 * Handlers take an instance of this in their constructors but keep only the RequestContext.
 */
public class DefaultRequestExecutor implements RequestExecutor {
    public static final String TAG = "j";
    public RequestOptions options;
    public io.reactivex.disposables.CompositeDisposable subscriptions;
}
