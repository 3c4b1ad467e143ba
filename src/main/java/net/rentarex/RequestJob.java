package net.rentarex;

import net.jalvovia.HttpClientProvider;
import net.melsatia.BaseCallback;
import net.melsatia.ResponseCallback;
import net.dorrenex.BaseRequest;
import app.util.AppLog;
import f.a.l.e.a.c_2.a_2;
import j.c0;
import j.x;
import j.y;

import java.util.Objects;

/**
 * Runs one request on the emitter. It either emits one ResponseHolder and then completes, or
 * signals exactly one error.
 */
public class RequestJob implements f.a.d_2<ResponseHolder> {
    public final RequestContext context;

    public RequestJob(RequestContext requestContext) {
        this.context = requestContext;
    }

    @Override
    public void a(f.a.c_2<ResponseHolder> flowableEmitter) throws Exception {
        y httpRequest;
        c0 response;
        RequestContext requestContext = this.context;
        ResponseCallback responseCallback = requestContext.callback;
        if (responseCallback instanceof BaseCallback) {
            ((BaseCallback) responseCallback).startTime = System.currentTimeMillis();
        }
        try {
            BaseRequest baseRequest = this.context.request;
            // Options must be non-null even though they are not read here. A null becomes an error
            // signal through the Throwable catch.
            Objects.requireNonNull(this.context.options);
            httpRequest = baseRequest.buildRequest("UTF-8");
            response = null;
        } catch (RequestException e) {
            // Build failures end the job before any network call, so there is no response to
            // close.
            AppLog.logWarning("BaseRequestJob", "doRequestAndParse: --> get req error: " + e.errorStr);
            ((a_2) flowableEmitter).c(e);
            return;
        } catch (Throwable t) {
            AppLog.logWarning("BaseRequestJob", "doRequestAndParse: --> get req error!");
            ((a_2) flowableEmitter).c(t);
            return;
        }
        try {
            // the request's mode picks the client and with it the timeouts
            int ordinal = this.context.request.mode.ordinal();
            // Ordinal 1 uses the slow client (30 s) and 2 uses the default client. Every other
            // ordinal, including 0, uses the fast client.
            x realCall = (x) (ordinal != 1 ? ordinal != 2 ? HttpClientProvider.HttpClientHolder.instance.fastClient : HttpClientProvider.HttpClientHolder.instance.defaultClient : HttpClientProvider.HttpClientHolder.instance.slowClient).a(httpRequest);
            response = realCall.b();
            boolean successful = true;
            // Only 2xx counts as success. For example, 204 succeeds, while 304 becomes a
            // RequestException carrying the response.
            if (!(response.f >= 200 && response.f < 300)) {
                successful = false;
            }
            if (successful) {
                ResponseHolder responseHolder = new ResponseHolder();
                // Parsing stays inside the try, so a parse exception is signalled as an error
                // rather than thrown.
                responseHolder.result = RequestContext.parseResponse(this.context, response);
                ((a_2) flowableEmitter).e(responseHolder);
                ((a_2) flowableEmitter).b();
            } else {
                ((a_2) flowableEmitter).c(new RequestException("Unexpected status code " + response.f, response));
            }
        } catch (Throwable error) {
            ((a_2) flowableEmitter).c(error);
        } finally {
            // Closed on every path once emitted, so parse must read the body before it returns.
            // Close failures are swallowed so they cannot replace the outcome.
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
