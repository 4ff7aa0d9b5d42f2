/*
 * Wraps a callback with a fixed number so one callback can serve several views and tell them
 * apart.
 */
package unnamed;

import android.view.View;

/**
 * Same as PositionClickListener, for long clicks.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public interface LongClickCallback {
        boolean onLongClick(int position, View view);
    }
    final LongClickCallback listener;
    final int position;

    public LongClickListener(LongClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The callback's result reports whether the long press was consumed.
        return listener.onLongClick(position, v);
    }
}
