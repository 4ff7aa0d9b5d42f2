/*
 * Wraps a RefreshLoadMoreManager in a Runnable that calls notifyListener, so setLoadMore can post
 * that call after its 300 ms delay.
 */
package unnamed;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;

final class RefreshRunnable implements Runnable {

    private RefreshRunnable(RefreshLoadMoreManager manager) {
        this.manager = manager;
    }

    private final RefreshLoadMoreManager manager;

    static Runnable of(RefreshLoadMoreManager manager) {
        return new RefreshRunnable(manager);
    }

    @Override
    public void run() {
        manager.notifyListener();
    }
}
