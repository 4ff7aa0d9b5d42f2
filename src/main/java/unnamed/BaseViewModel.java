package unnamed;

import android.support.annotation.NonNull;

/**
 * View model over a view V, the screen or presenter it reads from and reports to.
 */
public class BaseViewModel<V extends ItemContext> extends BaseItem {

    private final V view;

    public BaseViewModel(@NonNull V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
