/*
 * Error path for a request. It turns any throwable into a RequestException, copies the callback's
 * start time onto it and passes it to callback.onError.
 */
package net.rentarex;

import net.melsatia.BaseCallback;
import net.melsatia.ResponseCallback;
import app.util.AppLog;

import java.util.Objects;

public class RequestErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    public final RequestContext context;

    public RequestErrorHandler(DefaultRequestExecutor executor, RequestContext requestContext) {
        this.context = requestContext;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        RequestException requestException;
        RequestContext requestContext = this.context;
        Objects.requireNonNull(requestContext);
        AppLog.logWarning("BaseRequestJob", "handleError: -->  (" + requestContext.request + ") " + error.getMessage());
        Objects.requireNonNull(requestContext.request);
        // Without a callback the error is only logged and dropped.
        if (requestContext.callback == null) {
            AppLog.logWarning("BaseRequestJob", "handleError: --> Error: callback is null");
            return;
        }
        // A RequestException is passed on as it is, keeping its errorStr and networkResponse. Any
        // other throwable is wrapped as its cause.
        if (error instanceof RequestException) {
            requestException = (RequestException) error;
        } else {
            requestException = new RequestException(error);
        }
        ResponseCallback responseCallback = requestContext.callback;
        if (responseCallback instanceof BaseCallback) {
            // The startTime was stamped in RequestJob.subscribe before the request was built.
            requestException.setStartTimeMs(((BaseCallback) responseCallback).startTime);
        }
        requestContext.callback.onError(requestException);
    }
}
