// Stand-in for the Pgyer SDK (not served by any registry): the observers that crashes are handed to.
package com.pgyersdk.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PgyerCrashObservable {
    private static final PgyerCrashObservable INSTANCE = new PgyerCrashObservable();
    private final List<PgyerObserver> observers = new CopyOnWriteArrayList<>();

    public static PgyerCrashObservable get() {
        return INSTANCE;
    }

    public void attach(PgyerObserver observer) {
        observers.add(observer);
    }

    void notifyObservers(Thread thread, Throwable throwable) {
        for (PgyerObserver observer : observers) {
            observer.receivedCrash(thread, throwable);
        }
    }
}
