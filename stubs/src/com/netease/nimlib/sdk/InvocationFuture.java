// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk;

/** The operation runs when the service method is called; the callback (if any) gets its result once, on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
