package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

/**
 * Title row of a popup dialog: its text (hint), the hint shown while that is empty (subHint) and
 * an optional text style.
 */
public class TitleItem extends BaseItem {

    public ObservableField<String> hint = new ObservableField<>();
    public final ObservableField<String> subHint = new ObservableField<>();
    public TextStyleState style;

    public TitleItem(@NonNull ItemContext context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_title;
    }
}
