/*
 * Carries a request failure: optional error text, an error code that is OK by default, the failed
 * HTTP response, and the request start time set by the error handler.
 */
package net.rentarex;

import okhttp3.Response;

public class RequestException extends Exception {
    public String errorStr;
    private long startTimeMs;
    public ErrorCode errorNo = ErrorCode.OK;
    public Response networkResponse;

    public enum ErrorCode {
        OK,
        LOGIC_PARAM_ERROR
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public RequestException() {
    }

    public RequestException(String str, Response networkResponse) {
        super(str);
        this.networkResponse = networkResponse;
    }

    public RequestException(Throwable th) {
        super(th);
    }
}
