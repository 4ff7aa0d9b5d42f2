/*
 * Adds an observable corner radius and an enabled flag to the text style state; they start at 0
 * and false.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

public class DialogRadiusState extends TextStyleState {
    public final ObservableInt radius = new ObservableInt();
    public final ObservableBoolean enabled = new ObservableBoolean();
}
