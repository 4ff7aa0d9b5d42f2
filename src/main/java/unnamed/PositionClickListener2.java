/*
 * Binds a fixed list position to a callback. Each onLayout call forwards that position with the
 * view.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener2 implements BindableHolder.LayoutListener {

	public interface PositionClickCallback {
		void onPositionClick(int position, View v);
	}

	final PositionClickCallback listener;
	final int position;

	public PositionClickListener2(PositionClickCallback listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onLayout(View v) {
		listener.onPositionClick(position, v);
	}
}
