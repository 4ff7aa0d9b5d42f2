/*
 * Holds observable layout and text-style values (width, height, start margin, gravity, bold,
 * italic, underline) for layouts to bind to. Each holder is final and starts at 0 or false, so
 * bindings keep the same object while its value changes.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

public class BaseStyleState {
    public final ObservableInt width = new ObservableInt();
    public final ObservableInt height = new ObservableInt();
    public final ObservableInt marginStart = new ObservableInt();
    public final ObservableInt gravity = new ObservableInt();

    public final ObservableBoolean bold = new ObservableBoolean();
    public final ObservableBoolean italic = new ObservableBoolean();
    public final ObservableBoolean underlined = new ObservableBoolean();
}
