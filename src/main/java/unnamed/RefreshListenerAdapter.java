/*
 * Adapts a BindableHolder.RefreshListener to SwipeRefreshLayout's refresh callback by forwarding
 * each onRefresh; the private constructor leaves of as the only way to build one.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListenerAdapter implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshListenerAdapter(BindableHolder.RefreshListener listener) {
        this.listener = listener;
    }

    private final BindableHolder.RefreshListener listener;

    static SwipeRefreshLayout.OnRefreshListener of(BindableHolder.RefreshListener listener) {
        return new RefreshListenerAdapter(listener);
    }

    @Override
    public void onRefresh() {
        listener.onRefresh();
    }
}
