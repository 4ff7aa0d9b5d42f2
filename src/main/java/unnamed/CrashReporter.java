/*
 * Registers crash collection with the imported crash SDK and, when a listener is given, attaches
 * an observer that passes each reported crash's thread and throwable to it.
 */
package unnamed;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.crash.PgyerCrashObservable;
import com.pgyersdk.crash.PgyerObserver;

/**
 * <p>
 * Crash report：
 * <p>
 * 蒲公英崩溃收集注册，可选地监听崩溃
 */
public class CrashReporter {
    public static void registerCrashListener(CrashListener listener) {
        PgyCrashManager.register();
        // A null listener still registers collection and only skips the observer; each call that
        // has a listener attaches one more observer.
        if (null != listener) {
            PgyerCrashObservable.get().attach(new PgyerObserver() {
                @Override
                public void receivedCrash(Thread thread, Throwable throwable) {
                    listener.onCrash(thread, throwable);
                }
            });
        }
    }

    /*** 崩溃信息回调。若要捕获和自行处理崩溃时调用 */
    public interface CrashListener {
        void onCrash(Thread t, Throwable e);
    }
}
