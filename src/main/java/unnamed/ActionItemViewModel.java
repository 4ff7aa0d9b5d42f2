/*
 * Holds the bindable state of one action entry: a label plus visible, enabled and selected flags
 * that callers set directly. A tap on the bound view goes through clickListener to the listener
 * given at construction, and that listener receives this same instance, so one listener can serve
 * many entries.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.View;

public class ActionItemViewModel extends BaseViewModel<ItemContext> {
    public final ObservableField<String> label = new ObservableField<>();
    public final ObservableBoolean visibleFlag = new ObservableBoolean();
    public final ObservableBoolean enabled = new ObservableBoolean();
    public final ObservableBoolean selected = new ObservableBoolean();

    private final ActionItemListener listener;

    public ActionItemViewModel(@NonNull ItemContext view, ActionItemListener listener) {
        super(view);
        this.listener = listener;
    }

    /**
     * Built during field initialization, before the constructor body runs; the lambda reads
     * listener only when a click arrives, by which time the constructor has stored it.
     */
    public final View.OnClickListener clickListener = v -> onItemClick();

    private void onItemClick() {
        listener.onItemClick(this);
    }

    public interface ActionItemListener {
        void onItemClick(@NonNull ActionItemViewModel instance);
    }
}
