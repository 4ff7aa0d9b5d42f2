/*
 * Receives one pushed or loaded IM event value per call.
 */
package com.alretix.android.yuri.im;

public interface IMObserver<T> {

    void onEvent(T instance);

}
