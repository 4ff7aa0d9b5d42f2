/*
 * Ties a fixed adapter position to a scroll-state callback, so one Callback can serve every row
 * and still learn which row's scroll state changed.
 */
package unnamed;

/**
 * Same as PositionClickListener, for BindableHolder scroll-state listeners.
 */
public final class ToggleListener implements BindableHolder.ScrollStateListener {
    public interface Callback {
        void onScrollChange(int position, int newState, boolean isEnd, boolean isTop);
    }
    final Callback listener;
    final int position;

    public ToggleListener(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(int newState, boolean isEnd, boolean isTop) {
        // The stored position is passed first, ahead of the holder's three arguments.
        listener.onScrollChange(position, newState, isEnd, isTop);
    }
}
