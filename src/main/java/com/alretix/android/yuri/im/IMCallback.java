/*
 * Receives one asynchronous IM result: the SDK code, the converted value and any exception.
 */
package com.alretix.android.yuri.im;

public interface IMCallback<T> {

    void onResult(int code, T result, Throwable exception);

}
