package net.rentarex;

/**
 * Handlers take an instance of this in their constructors but keep only the RequestContext.
 */
public class DefaultConfigSource implements ConfigSource {
    public static final String TAG = "j";
    public RequestOptions options;
    public io.reactivex.disposables.CompositeDisposable scheduler;
}
