/*
 * Bundles one request with its callback and options. parseResponse hands the HTTP response to the
 * callback's parse method, logging the request first.
 */
package net.rentarex;

import net.melsatia.ResponseCallback;
import net.dorrenex.BaseRequest;
import app.util.AppLog;
import okhttp3.Response;

import java.util.Objects;

public class RequestContext {
    public final ResponseCallback callback;
    public final BaseRequest request;
    public final RequestOptions options;

    public RequestContext(BaseRequest baseRequest, ResponseCallback responseCallback, RequestOptions requestOptions) {
        this.request = baseRequest;
        this.callback = responseCallback;
        this.options = requestOptions;
    }

    public static Object parseResponse(RequestContext requestContext, Response response) {
        Objects.requireNonNull(requestContext);
        AppLog.logInfo("BaseRequestJob", "parseResponse: -->  (" + requestContext.request + ")");
        if (requestContext.callback == null) {
            AppLog.logWarning("BaseRequestJob", "parseResponse: --> Error: callback is null");
            // Returning null with no callback still lets RequestJob emit a ParseResult; its result
            // is simply null.
            return null;
        }
        // This runs inside RequestJob before it closes the response, so parse must read the body
        // here.
        return requestContext.callback.parse(response);
    }
}
