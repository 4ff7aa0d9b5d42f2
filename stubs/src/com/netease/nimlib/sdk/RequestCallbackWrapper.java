// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk;

/** onSuccess gives onResult(200, result, null), onFailed(code, null, null), onException(1000, null, e). */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T result) { onResult(200, result, null); }

    @Override
    public void onFailed(int code) { onResult(code, null, null); }

    @Override
    public void onException(Throwable exception) { onResult(1000, null, exception); }
}
