/*
 * Wraps one OkHttp call together with the Request it was built from, and adapts OkHttp's callback
 * to this package's Callback. enqueue creates the OkHttp callback once and keeps it in
 * mOkCallback, so reRequest can enqueue that same adapter while the OkHttp call has not yet run.
 * cancelRequest and isExecuted read the wrapped call's state. A null wrapped call, which
 * HttpClient.newCall passes when no client was built, makes enqueue report an
 * InterruptedIOException to the callback instead of sending anything.
 */
package com.alretix.android.yuri.net;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Response;

import unnamed.ErrorLogger;

public class Call {

    private Request mRequest;

    public static Call newCall(okhttp3.Call call, Request request) {
        return new Call(call, request);
    }

    private Call(okhttp3.Call okCall, Request request) {
        this.mOkCall = okCall;
        this.mRequest = request;
    }

    public Request getRequest() {
        return this.mRequest;
    }

    private okhttp3.Call mOkCall;
    private okhttp3.Callback mOkCallback;

    public void cancelRequest() {
        if (this.mOkCall != null && this.mOkCall.isExecuted()) {
            this.mOkCall.cancel();
        }
    }

    public void reRequest() {
        // Does nothing until enqueue has stored mOkCallback, and nothing once the wrapped call has
        // been executed.
        if (this.mOkCall != null && this.mOkCallback != null && !this.mOkCall .isExecuted()) {
            this.mOkCall .enqueue(this.mOkCallback);
        }
    }

    public boolean isExecuted() {
        return this.mOkCall != null && this.mOkCall.isExecuted();
    }

    public void enqueue(@NonNull final Callback callback) {
        // A second enqueue on the same Call also takes the else branch, so the new callback only
        // gets an error.
        if (this.mOkCall != null && this.mOkCallback == null) {
            this.mOkCallback = new okhttp3.Callback() {

                @Override
                public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                    // The error reaches the Callback before it is logged.
                    callback.onRequestError(e);
                    ErrorLogger.log(e);
                }

                @Override
                public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                    callback.onOkHttpResponse(response);
                }

            };

            if (!mOkCall.isExecuted()) {
                this.mOkCall.enqueue(this.mOkCallback);
            }
        } else {
            callback.onRequestError(new InterruptedIOException("No filed \"call\""));
        }
    }

}
