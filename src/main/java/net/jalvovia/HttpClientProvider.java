package net.jalvovia;

import j.c0;
import j.j0.g.f_2;
import j.s;
import j.v;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds three clients, and each registers this as its interceptor. Fast and default get identical
 * 5000 ms settings, and slow gets 30000 ms. Sharing this instance means every call from any of
 * them goes through a().
 */
public final class HttpClientProvider implements s {
    public List<Object> requests;
    public final v fastClient;
    public final v slowClient;
    public final v defaultClient;

    /**
     * The argument is ignored. The holder passes null.
     */
    public HttpClientProvider(EmptyChain unused) {
        new ArrayList<>();
        this.requests = new ArrayList<>();
        v.b_2 fastBuilder = new v.b_2();
        fastBuilder.a(this);
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        fastBuilder.b(5000, timeUnit);
        fastBuilder.d(5000, timeUnit);
        fastBuilder.c(5000, timeUnit);
        this.fastClient = new v(fastBuilder);
        v.b_2 slowBuilder = new v.b_2();
        slowBuilder.a(this);
        slowBuilder.b(30000, timeUnit);
        slowBuilder.d(30000, timeUnit);
        slowBuilder.c(30000, timeUnit);
        this.slowClient = new v(slowBuilder);
        v.b_2 defaultBuilder = new v.b_2();
        defaultBuilder.a(this);
        defaultBuilder.b(5000, timeUnit);
        defaultBuilder.d(5000, timeUnit);
        defaultBuilder.c(5000, timeUnit);
        this.defaultClient = new v(defaultBuilder);
    }

    // passes every request on unchanged
    @Override
    public c0 a(s.a_2 chain) throws IOException {
        f_2 realChain = (f_2) chain;
        return realChain.a(realChain.f);
    }

    public static class HttpClientHolder {
        /**
         * Created on the first access to the holder class. JVM class initialisation makes this
         * happen once.
         */
        public static final HttpClientProvider instance = new HttpClientProvider(null);
    }
}
