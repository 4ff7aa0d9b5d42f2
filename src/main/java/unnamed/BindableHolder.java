package unnamed;

import android.view.View;

/**
 * Listener types that the binding adapters take from layouts.
 */
public final class BindableHolder {

    private BindableHolder() {
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Told once, after the view's first layout pass.
     */
    public interface LayoutListener {
        void onLayout(View view);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Gets the first and last visible item positions after each scroll.
     */
    public interface ScrollListener {
        void onScrolled(int firstItem, int lastItem);
    }

    /**
     * isEnd and isTop tell whether the list can no longer scroll down or up.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(int newState, boolean isEnd, boolean isTop);
    }

    /**
     * Returns true when it consumes the touch.
     */
    public interface TouchListener {
        boolean onTouch(View view, int action);
    }
}
