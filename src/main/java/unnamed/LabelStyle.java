package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.text.TextUtils;

/**
 * Text settings of a LabelModel. A text size of 0 keeps the layout's default size.
 */
public class LabelStyle {
    public final ObservableFloat textSize = new ObservableFloat();
    public final ObservableInt maxLines = new ObservableInt(Integer.MAX_VALUE);
    public final ObservableInt gravity = new ObservableInt();
    public final ObservableField<TextUtils.TruncateAt> ellipsize = new ObservableField<>();
}
