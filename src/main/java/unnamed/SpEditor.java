package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A batch of values for one SharedPreferences file, collected with put and written at once by
 * apply.
 */
public class SpEditor {

    private final String fileName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public SpEditor(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Integer, Long, Float and Boolean values keep their type; anything else is stored as its
     * string, and null removes the key.
     */
    public SpEditor put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public void apply(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }
}
