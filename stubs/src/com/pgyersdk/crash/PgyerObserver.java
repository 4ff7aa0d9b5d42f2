// Stand-in for the Pgyer SDK (not served by any registry): told of each uncaught crash.
package com.pgyersdk.crash;

public interface PgyerObserver {
    void receivedCrash(Thread thread, Throwable throwable);
}
