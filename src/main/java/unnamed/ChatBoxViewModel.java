package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

/**
 * A tip laid over the chat box. A tap on it closes it.
 */
public class ChatBoxViewModel extends BaseViewModel<ItemContext> {
    public final ObservableField<String> tip = new ObservableField<>();
    public final ObservableBoolean visible = new ObservableBoolean();

    public ChatBoxViewModel(@NonNull ItemContext view) {
        super(view);
    }

    @Override
    public void onClick() {
        visible.set(false);
    }
}
