package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.alretix.vein.R;

/**
 * Title row of a dialog: its text, a hint while the text is empty, and the text style.
 */
public class LabelModel extends BaseViewModel<ItemContext> {
    public final ObservableField<String> hint = new ObservableField<>();
    public final LabelStyle style = new LabelStyle();

    public LabelModel(@NonNull ItemContext view, String text) {
        super(view);
        this.text.set(text);
    }

    /**
     * Reported once the label is laid out: a single line is centred, longer text starts at the
     * left edge.
     */
    public void onLineCount(int lineCount) {
        style.gravity.set(lineCount > 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_title;
    }
}
