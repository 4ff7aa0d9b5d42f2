/*
 * Adds observable padding on each side, an ellipsize mode, line spacing, and line-count limits to
 * the base style values. The number fields start at 0 and ellipsize starts as null.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.text.TextUtils;

public class TextStyleState extends BaseStyleState {
    public final ObservableInt paddingLeft = new ObservableInt();
    public final ObservableInt paddingTop = new ObservableInt();
    public final ObservableInt paddingRight = new ObservableInt();
    public final ObservableInt paddingBottom = new ObservableInt();

    public final ObservableField<TextUtils.TruncateAt> ellipsize = new ObservableField<>();

    public final ObservableFloat lineSpacing = new ObservableFloat();

    public final ObservableInt maxLines = new ObservableInt();
    public final ObservableInt minLines = new ObservableInt();

    public final ObservableInt lines = new ObservableInt();

}
