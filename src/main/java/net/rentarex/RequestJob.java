/*
 * Runs one HTTP request on an Rx emitter. It stamps the start time, builds the request, picks a
 * client by request mode, executes the call, and parses any 2xx response through RequestContext.
 */
package net.rentarex;

import net.jalvovia.HttpClientProvider;
import net.melsatia.BaseCallback;
import net.melsatia.ResponseCallback;
import net.dorrenex.BaseRequest;
import app.util.AppLog;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Objects;

/**
 * Runs one request on the emitter. It either emits one ParseResult and then completes, or
 * signals exactly one error.
 */
public class RequestJob implements ObservableOnSubscribe<ParseResult> {
    public final RequestContext context;

    public RequestJob(RequestContext requestContext) {
        this.context = requestContext;
    }

    @Override
    public void subscribe(ObservableEmitter<ParseResult> emitter) throws Exception {
        Request httpRequest;
        Response response;
        RequestContext requestContext = this.context;
        ResponseCallback responseCallback = requestContext.callback;
        // Stamped before the request is built, so even a build failure carries a start time to the
        // error handler.
        if (responseCallback instanceof BaseCallback) {
            ((BaseCallback) responseCallback).startTime = System.currentTimeMillis();
        }
        try {
            BaseRequest baseRequest = this.context.request;
            // Options must be non-null here, although this method reads nothing else from them.
            Objects.requireNonNull(this.context.options);
            httpRequest = baseRequest.buildRequest("UTF-8");
            // Set to null before the call so the finally block below can tell whether a response
            // exists.
            response = null;
        } catch (RequestException e) {
            AppLog.logWarning("BaseRequestJob", "doRequestAndParse: --> get req error: " + e.errorStr);
            emitter.onError(e);
            return;
        } catch (Throwable t) {
            AppLog.logWarning("BaseRequestJob", "doRequestAndParse: --> get req error!");
            emitter.onError(t);
            return;
        }
        try {
            // the request's mode picks the client and with it the timeouts
            int ordinal = this.context.request.mode.ordinal();
            // Mode ordinal 1 picks slowClient with 30000 ms timeouts, ordinal 2 picks
            // defaultClient, and any other ordinal picks fastClient. Both of the last two use 5000
            // ms timeouts.
            Call realCall = (ordinal != 1 ? ordinal != 2 ? HttpClientProvider.HttpClientHolder.instance.fastClient : HttpClientProvider.HttpClientHolder.instance.defaultClient : HttpClientProvider.HttpClientHolder.instance.slowClient).newCall(httpRequest);
            response = realCall.execute();
            boolean successful = true;
            // Only codes 200 to 299 count as success. For example, a 304 becomes a
            // RequestException that carries the response.
            if (!(response.code() >= 200 && response.code() < 300)) {
                successful = false;
            }
            if (successful) {
                ParseResult parseResult = new ParseResult();
                parseResult.result = RequestContext.parseResponse(this.context, response);
                emitter.onNext(parseResult);
                emitter.onComplete();
            } else {
                emitter.onError(new RequestException("Unexpected status code " + response.code(), response));
            }
        } catch (Throwable error) {
            emitter.onError(error);
        } finally {
            // The response is closed on every path once execute has returned, including after
            // parsing.
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
