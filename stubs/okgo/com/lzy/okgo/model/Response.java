/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.Response: the outcome of one request as the callbacks see it, the
 * converted body on success, the failure's exception otherwise.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T mBody;
    private final int mCode;
    private final Throwable mException;

    public Response(T body, int code, Throwable exception) {
        mBody = body;
        mCode = code;
        mException = exception;
    }

    public T body() {
        return mBody;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int code() {
        return mCode;
    }

    public Throwable getException() {
        return mException;
    }

    public boolean isSuccessful() {
        return mException == null;
    }
}
