package unnamed;

import android.content.SharedPreferences;
import android.databinding.ObservableField;

/**
 * One SharedPreferences value. It reads the file on every get and notifies its listeners when the
 * key changes, until released.
 */
public class ObservableValue<T> extends ObservableField<T> implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;

    ObservableValue(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The stored type is the one put in, e.g. an Integer for an int default.
        Object value = preferences.getAll().get(key);
        return value != null ? (T) value : defaultValue;
    }

    public T getValue() {
        return get();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        if (key.equals(changedKey)) {
            notifyChange();
        }
    }

    void release() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
