/*
 * Observable field that keeps its value in its own field and reads it through get, notifying
 * listeners on set only when the reference changes, with variants that always notify or notify
 * after a pause.
 */
package com.alretix.android.yuri.design.binding;

import android.databinding.ObservableField;
import android.support.annotation.Nullable;

import unnamed.ErrorLogger;

public class ObservableFieldNotify<T> extends ObservableField<T> {

    private T value;

    public ObservableFieldNotify() {
    }

    public ObservableFieldNotify(T value) {
        this.value = value;
    }

    @Override
    public void set(T value) {
        // This compares references, not equals. A mutated same instance sends no notice; use
        // setValueAndNotify for that case.
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }

    @Nullable
    @Override
    public T get() {
        return value;
    }

    public void setValueAndNotify(T value) {
        this.value = value;
        notifyChange();
    }


    public void setValueDelayed(T value) {
        setValueAfterDelay(value, 300);
    }

    public void setValueAfterDelay(T value, long delay) {
        try {
            // Blocks the calling thread for delay milliseconds; if interrupted, the exception is
            // logged and the value is still set and announced.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
        this.value = value;
        notifyChange();
    }

}
