package unnamed;

import android.support.annotation.NonNull;

/**
 * What every item and view model is handed as its view: the screen (or a presenter standing in for
 * it) that owns permissions and the SharedPreferences values the item reads and writes.
 */
public interface ItemContext {

    void requestPermissions(int requestCode, @NonNull String... permissions);

    /**
     * The value of key in the SharedPreferences file fileName, defaultValue while it is unset.
     */
    <T> ObservableValue<T> createObservable(@NonNull String fileName, @NonNull String key, @NonNull T defaultValue);

    /**
     * Writes the editor's values to its SharedPreferences file.
     */
    void addListener(@NonNull SpEditor editor);

    /**
     * Stops every value made by createObservable from following later changes.
     */
    void release();
}
