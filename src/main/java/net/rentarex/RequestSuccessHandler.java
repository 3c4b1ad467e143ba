/*
 * Success path for a request. It unwraps ParseResult.result and gives it to callback.onSuccess,
 * logging the request first. The executor argument is not stored.
 */
package net.rentarex;

import app.util.AppLog;

import java.util.Objects;

public class RequestSuccessHandler implements io.reactivex.functions.Consumer<ParseResult> {
    public final RequestContext context;

    /**
     * The executor argument is ignored, and only the context is kept.
     */
    public RequestSuccessHandler(DefaultRequestExecutor executor, RequestContext requestContext) {
        this.context = requestContext;
    }

    @Override
    public void accept(ParseResult parseResult) throws Exception {
        RequestContext requestContext = this.context;
        Object result = parseResult.result;
        Objects.requireNonNull(requestContext);
        AppLog.logInfo("BaseRequestJob", "handleSuccess: -->  (" + requestContext.request + ")");
        Objects.requireNonNull(requestContext.request);
        // With a null callback, parseResponse had already produced a null result, and here the
        // success is only logged and dropped.
        if (requestContext.callback == null) {
            AppLog.logWarning("BaseRequestJob", "handleSuccess: --> Error: callback is null");
            return;
        }
        requestContext.callback.onSuccess(result);
    }
}
