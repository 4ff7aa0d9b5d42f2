package unnamed;

import android.support.annotation.NonNull;

/**
 * View model over a view V, the screen or presenter it reads from and reports to.
 */
public class BaseViewModel<V extends ItemContext> extends BaseItem {

    public BaseViewModel(@NonNull V view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) context;
    }
}
