/*
 * Adapts a scroll listener to a shared callback by adding a fixed position, so one owner can tell
 * several bound lists apart.
 */
package unnamed;

/**
 * Same as PositionClickListener, for BindableHolder scroll listeners.
 */
public final class CheckChangeListener implements BindableHolder.ScrollListener {
    public interface Callback {
        void onScrollStateChange(int position, int firstItem, int lastItem);
    }
    final Callback listener;
    final int position;

    public CheckChangeListener(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * The position given at construction is passed on every scroll.
     */
    @Override
    public void onScrolled(int firstItem, int lastItem) {
        listener.onScrollStateChange(position, firstItem, lastItem);
    }
}
