/*
 * Click action that keeps a fixed tab position and passes it to its OnSelectCallback on each
 * click, without the view.
 */
package unnamed;

public final class TabSelectListener implements ViewAdapters.ClickAction {
    public interface OnSelectCallback {
        void onSelect(int position);
    }
    final OnSelectCallback listener;
    final int position;

    public TabSelectListener(OnSelectCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick() {
        listener.onSelect(position);
    }
}
