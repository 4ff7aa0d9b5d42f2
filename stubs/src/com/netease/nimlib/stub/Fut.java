// Stand-in for the NetEase NIM SDK: the future every service call returns.
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** Holds one result; the callback set before or after completion gets it once, on the main thread. */
public final class Fut<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done, delivered;
    private int code;
    private T result;
    private Throwable error;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    synchronized void finish(int code, T result, Throwable error) {
        if (done) return;
        done = true;
        this.code = code;
        this.result = result;
        this.error = error;
        deliver();
    }

    private void deliver() {
        if (!done || callback == null || delivered) return;
        delivered = true;
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        final Throwable e = error;
        Nim.main.post(() -> {
            if (e != null) cb.onException(e);
            else if (c == 200) cb.onSuccess(r);
            else cb.onFailed(c);
        });
    }
}
