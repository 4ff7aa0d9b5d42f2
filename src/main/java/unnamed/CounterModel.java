package unnamed;

import android.databinding.ObservableInt;
import android.text.InputType;

/**
 * Input settings of an EditItemModel: multi-line text, at least three lines high.
 */
public class CounterModel {
    public final ObservableInt inputType = new ObservableInt(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    public final ObservableInt minLines = new ObservableInt(3);
}
