package unnamed;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import java.util.Collection;

/**
 * Observable list of items that can also be replaced or emptied with one whole-list change.
 */
public interface ItemList<T> extends ObservableList<T> {

    void clearAndNotify();

    void setAll(@NonNull Collection<? extends T> collection);

    /**
     * From then on every change is reported as a whole-list change.
     */
    void disableNotify();
}
