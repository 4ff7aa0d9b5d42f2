/*
 * Ties a fixed position to one span, so a span click reaches the shared EditableListener as
 * onSpanClick(position) and one listener can tell many spans apart.
 */
package unnamed;

/**
 * Same as PositionClickListener, for SpanUtils span clicks.
 */
public final class EditableHandler implements SpanUtils.SpanClickListener {
    public interface EditableListener {
        void onSpanClick(int position);
    }
    final EditableListener listener;
    final int position;

    public EditableHandler(EditableListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSpanClick() {
        listener.onSpanClick(position);
    }
}
