package net.rentarex;

import j.c0;

public class RequestException extends Exception {
    public String errorStr;
    private long startTimeMs;
    /**
     * Every constructor leaves this at OK.
     */
    public ErrorCode errorNo = ErrorCode.OK;
    /**
     * Set only by the two-argument constructor. RequestJob closes that response right after
     * signalling, so its body should not be expected to be readable.
     */
    public c0 networkResponse;

    public enum ErrorCode {
        OK,
        LOGIC_PARAM_ERROR
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public RequestException() {
    }

    public RequestException(String str, c0 networkResponse) {
        super(str);
        this.networkResponse = networkResponse;
    }

    public RequestException(Throwable th) {
        super(th);
    }
}
