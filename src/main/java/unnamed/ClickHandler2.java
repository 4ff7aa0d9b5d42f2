/*
 * Adapts a refresh listener to a shared owner by passing along the fixed position given at
 * construction, so one owner can serve several refresh sources.
 */
package unnamed;

/**
 * Same as PositionClickListener, for BindableHolder refresh listeners.
 */
public final class ClickHandler2 implements BindableHolder.RefreshListener {
    public interface ClickListenerOwner2 {
        void onRefresh(int position);
    }
    final ClickListenerOwner2 listener;
    final int position;

    public ClickHandler2(ClickListenerOwner2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        listener.onRefresh(position);
    }
}
