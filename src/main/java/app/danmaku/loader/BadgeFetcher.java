/*
 * Fetches a badge catalog over HTTP each time an observer subscribes, and hands the response to a
 * BadgeCatalogSource that wraps the subscriber's emitter. It builds a GET request to the badge API
 * URL from ConfigPrefs and adds a client-id header. It then makes sure the shared
 * DefaultRequestExecutor held in RequestSettings exists, creating it once under a class lock. The
 * request is wrapped in a RequestContext and RequestJob, run on the IO executor, and its outcome
 * is delivered on the Android main thread to the success and error handlers. The subscription goes
 * into the executor's CompositeDisposable so it can be disposed together with other requests.
 */
package app.danmaku.loader;

import app.util.AppLog;
import app.thread.executor.ExecutorHolder;
import net.jalvovia.HttpClientProvider;
import net.privirix.KeyValue;
import net.rentarex.DefaultRequestExecutor;
import net.rentarex.RequestErrorHandler;
import net.rentarex.RequestExecutor;
import net.rentarex.RequestContext;
import net.rentarex.RequestJob;
import net.rentarex.RequestOptions;
import net.rentarex.RequestSettings;
import net.rentarex.RequestSuccessHandler;
import net.dorrenex.BaseRequest;
import net.dorrenex.GetRequest;
import e.d.d.prefs.ConfigPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class BadgeFetcher implements ObservableOnSubscribe {

    public static final BadgeFetcher INSTANCE = new BadgeFetcher();

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        BadgeCatalogJson catalogJson = BadgeCatalogJson.INSTANCE;

        BaseRequest request = new GetRequest(new ConfigPrefs().getBadgeApiUrl());

        // A new request may have no header list yet, so one is created before the header is added.
        if (request.headers == null) {
            request.headers = new ArrayList<>();
        }
        request.headers.add(new KeyValue("client-id", "YOUR_TWITCH_CLIENT_ID"));

        String TAG = RequestSettings.TAG;
        RequestSettings settings = RequestSettings.RequestSettingsHolder.instance;
        // The callback holds this subscriber's emitter, which is how the HTTP result reaches
        // whoever subscribed to this observable.
        BadgeCatalogSource callback = new BadgeCatalogSource(emitter);
        Objects.requireNonNull(settings);
        // Lazily create the shared request executor
        if (RequestSettings.executor == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an executor.
            synchronized (RequestSettings.class) {
                if (RequestSettings.executor == null) {
                    AppLog.logDebug(RequestSettings.TAG, "ensureInit: --> ");
                    RequestSettings.executor = new DefaultRequestExecutor();
                    RequestExecutor createdExecutor = RequestSettings.executor;
                    RequestOptions options = new RequestOptions();
                    DefaultRequestExecutor defaultExecutor = (DefaultRequestExecutor) createdExecutor;
                    Objects.requireNonNull(defaultExecutor);
                    AppLog.logDebug(DefaultRequestExecutor.TAG, "init: --> ");
                    // Options and subscriptions are set inside the lock, so any thread that sees a
                    // non-null executor afterwards finds it fully set up.
                    defaultExecutor.options = options;
                    HttpClientProvider httpClientProvider = HttpClientProvider.HttpClientHolder.instance;
                    RequestExecutor initializedExecutor = RequestSettings.executor;
                    CompositeDisposable compositeDisposable = new CompositeDisposable();
                    ((DefaultRequestExecutor) initializedExecutor).subscriptions = compositeDisposable;
                }
            }
        }
        DefaultRequestExecutor executor = (DefaultRequestExecutor) RequestSettings.executor;
        CompositeDisposable subscriptions = executor.subscriptions;
        // The context ties together the request, the callback that receives its result and the
        // executor's shared options.
        RequestContext job = new RequestContext(request, callback, executor.options);
        RequestJob source = new RequestJob(job);
        Observable observable = new ObservableCreate<>(source);
        Executor ioExecutor = ExecutorHolder.getInstance().getIoExecutor();
        // The job runs on the IO pool; the false flag keeps that scheduler non-interruptible, and
        // observeOn moves both handlers onto the main thread.
        Disposable subscription = observable.subscribeOn(new ExecutorScheduler(ioExecutor, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSuccessHandler(executor, job), new RequestErrorHandler(executor, job),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
        AppLog.logDebug(DefaultRequestExecutor.TAG, "executeRequest: --> subscriptions: " + subscriptions + ", subscription: " + subscription + ", request: " + request);
        // Without this check, an executor whose subscriptions list is null would cause a crash
        // when the new subscription is stored.
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }
}
