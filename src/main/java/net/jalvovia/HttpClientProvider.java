package net.jalvovia;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds three clients, and each registers this as its interceptor. Fast and default get identical
 * 5000 ms settings, and slow gets 30000 ms. Sharing this instance means every call from any of
 * them goes through intercept().
 */
public final class HttpClientProvider implements Interceptor {
    public List<Object> requests;
    public final OkHttpClient fastClient;
    public final OkHttpClient slowClient;
    public final OkHttpClient defaultClient;

    /**
     * The argument is ignored. The holder passes null.
     */
    public HttpClientProvider(ConstructorMarker marker) {
        this.requests = new ArrayList<>();
        OkHttpClient.Builder fastBuilder = new OkHttpClient.Builder();
        fastBuilder.addInterceptor(this);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        fastBuilder.connectTimeout(5000, timeUnit);
        fastBuilder.readTimeout(5000, timeUnit);
        fastBuilder.writeTimeout(5000, timeUnit);
        this.fastClient = fastBuilder.build();
        OkHttpClient.Builder slowBuilder = new OkHttpClient.Builder();
        slowBuilder.addInterceptor(this);
        slowBuilder.connectTimeout(30000, timeUnit);
        slowBuilder.readTimeout(30000, timeUnit);
        slowBuilder.writeTimeout(30000, timeUnit);
        this.slowClient = slowBuilder.build();
        OkHttpClient.Builder defaultBuilder = new OkHttpClient.Builder();
        defaultBuilder.addInterceptor(this);
        defaultBuilder.connectTimeout(5000, timeUnit);
        defaultBuilder.readTimeout(5000, timeUnit);
        defaultBuilder.writeTimeout(5000, timeUnit);
        this.defaultClient = defaultBuilder.build();
    }

    // passes every request on unchanged
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    public static class HttpClientHolder {
        /**
         * Created on the first access to the holder class. JVM class initialisation makes this
         * happen once.
         */
        public static final HttpClientProvider instance = new HttpClientProvider(null);
    }
}
