/*
 * Returned by HttpManager.request; callers attach a callback and options through chained calls.
 * HttpCallback checks the list callback first, then the entity callback, then the empty one, so
 * only one of them receives results. Toasts are on by default.
 */
package com.alretix.vein.app.net;

import android.support.annotation.NonNull;

import java.util.List;

public class HttpCall<T> {

    private boolean isToast = true;

    EntityCallBack<T> entityCallBack;

    ListCallBack<T> listCallBack;

    EmptyCallback emptyCallback;

    public HttpCall<T> entityCallback(@NonNull EntityCallBack<T> callback) {
        entityCallBack = callback;
        return this;
    }

    public HttpCall<T> listCallback(@NonNull ListCallBack<T> callback) {
        listCallBack = callback;
        return this;
    }

    public HttpCall emptyCallback(@NonNull EmptyCallback callback) {
        emptyCallback = callback;
        return this;
    }

    public HttpCall<T> setNoToast() {
        isToast = false;
        return this;
    }

    public boolean isToast() {
        return isToast;
    }

    /**
     * The instance that HttpManager returns overrides this to cancel its underlying call.
     */
    public void cancelHttpRequest() {
        // do nothing
    }

    public interface EntityCallBack<T> {

        void callback(ResultEnum result, T data, String errorMessage);
    }

    public interface ListCallBack<T> {

        void callback(ResultEnum result, List<T> list, String errorMessage);
    }

    public interface EmptyCallback {

        void callback(ResultEnum result, String errorMessage);
    }
}
