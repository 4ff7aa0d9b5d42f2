/*
 * Receives the outcome of one request from Call and maps it onto one of four abstract hooks. A 2xx
 * response gives onResponseSuccess with the body text, any other status gives onResponseFailure
 * with the code, an exception while reading or handling a response gives onResponseError, and a
 * transport error gives onRequestFailure. onFinish follows each of these paths except a
 * SocketException with message "Socket closed", which is dropped. getRequestExceptionType lets
 * subclasses sort a transport error into a coarse category.
 */
package com.alretix.android.yuri.net;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.LogUtil;

public abstract class Callback {

    private static final String TAG = Callback.class.getSimpleName();

    public enum ExceptionEnum {
        CONNECT, // 不能连接到服务器
        TIMEOUT, // 超时
        SSL_HANDSHAKE,
        CANCELED, // 请求被取消
        UNKNOWN // 未知错误
    }

    /**
     * Checks run in order, so the message test can win over a later type test: a
     * SocketTimeoutException whose message contains "No address associated with hostname" yields
     * CONNECT, not TIMEOUT. A null throwable yields UNKNOWN.
     */
    public ExceptionEnum getRequestExceptionType(Throwable throwable) {
        if ((throwable instanceof ConnectException)
                || (throwable instanceof NoRouteToHostException)
                || (throwable != null && throwable.getMessage() != null
                && throwable.getMessage().contains("No address associated with hostname"))) {
            return ExceptionEnum.CONNECT;
        } else if (throwable instanceof SocketTimeoutException) {
            return ExceptionEnum.TIMEOUT;
        } else if (throwable instanceof SSLHandshakeException) {
            return ExceptionEnum.SSL_HANDSHAKE;
        }  else if (throwable != null && throwable.getMessage() != null
                && throwable.getMessage().contains("Canceled")) {
            return ExceptionEnum.CANCELED;
        }
        return ExceptionEnum.UNKNOWN;
    }

    public void onFinish() {
    }

    void onOkHttpResponse(@NonNull Response response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() reads the whole body and closes it. A JSONException thrown by
                    // the subclass lands in the catch below and goes to onResponseError.
                    this.onResponseSuccess(body.string());
                } else {
                    throw new NullPointerException("response body: null");
                }
            } else {
                ResponseBody errorBody = response.body();
                if (errorBody != null) {
                    // The body of a non-2xx response is never read, so it is closed here to
                    // release the connection.
                    errorBody.close();
                }
                this.onResponseFailure(response.code());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "On response exception!");
            this.onResponseError(e);
        } finally {
            // Runs after success, failure status or error, and also if onResponseError itself
            // throws.
            onFinish();
        }
    }

    void onRequestError(@NonNull IOException e) {
        // Returns early, so neither onRequestFailure nor onFinish is called for this case.
        if (e instanceof SocketException && "Socket closed".equals(e.getMessage())) {
            return;
        }
        onRequestFailure(e);
        onFinish();
    }

    public abstract void onRequestFailure(Exception e);

    public abstract void onResponseSuccess(String json) throws JSONException;

    public abstract void onResponseFailure(int errorCode);

    public abstract void onResponseError(Exception e);

}
