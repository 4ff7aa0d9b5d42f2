/*
 * Ties a fixed adapter position to a touch callback; onTouch passes the view and action along with
 * that position and returns the callback's boolean unchanged.
 */
package unnamed;

import android.view.View;

/**
 * Same as PositionClickListener, for BindableHolder touch listeners.
 */
public final class TouchCallback implements BindableHolder.TouchListener {
    public interface Callback {
        boolean onTouch(int position, View view, int action);
    }
    final Callback listener;
    final int position;

    public TouchCallback(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, int action) {
        return listener.onTouch(position, view, action);
    }
}
