/*
 * Data-binding helpers for a CompoundButton's checked state: one sets the state only when it
 * changes, the other installs a listener that also reports each change to two-way binding.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.support.annotation.RestrictTo;
import android.widget.CompoundButton;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompoundButtonBindings {

    public static void setCheckedSilently(CompoundButton button, boolean checked) {
        // Skipping a set that would not change the state keeps a two-way binding from writing the
        // same value back and forth.
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    public static void bindCheckListener(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, InverseBindingListener callback) {
        // With no binding callback the given listener is installed as is, and a null listener
        // clears any previous one.
        if (callback == null) {
            button.setOnCheckedChangeListener(listener);
        } else {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    // Runs after the user listener, so binding is notified last.
                    callback.onChange();
                }
            });
        }
    }
}
