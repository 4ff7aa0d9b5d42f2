package unnamed;

import android.support.annotation.LayoutRes;

/**
 * A row of an item list: the layout it is shown with, bound to it as variable itemId.
 */
public interface ListItem {

    @LayoutRes
    int getLayoutRes();

    /**
     * What the row stands for, e.g. the entity sorted by its letters; the item itself unless an
     * item says otherwise.
     */
    default Object getData() {
        return ItemBinder.itemData(this);
    }
}
