// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
