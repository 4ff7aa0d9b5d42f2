package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

/**
 * Text input row of a dialog. text holds what was typed; the binding writes each edit back to it.
 */
public class EditItemModel extends BaseViewModel<ItemContext> {
    public final ObservableField<String> hint = new ObservableField<>();
    public final CounterModel counter = new CounterModel();

    public EditItemModel(@NonNull ItemContext view) {
        super(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_input;
    }
}
