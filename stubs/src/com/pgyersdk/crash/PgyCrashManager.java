// Stand-in for the Pgyer SDK (not served by any registry): catches uncaught crashes and hands them
// to the PgyerCrashObservable observers, then to the handler that was there before. Nothing is
// sent anywhere.
package com.pgyersdk.crash;

public class PgyCrashManager {
    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            PgyerCrashObservable.get().notifyObservers(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
