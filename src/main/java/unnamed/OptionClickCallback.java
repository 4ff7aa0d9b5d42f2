package unnamed;

/**
 * Same as PositionClickListener, for the option click of a subtitle row.
 */
public final class OptionClickCallback implements SubtitleItem.SubtitleListener {
    public interface ActionCallback {
        void onRefresh(int position, SubtitleItem item);
    }
    final ActionCallback listener;
    final int position;

    public OptionClickCallback(ActionCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onItemClick(SubtitleItem item) {
        listener.onRefresh(position, item);
    }
}
