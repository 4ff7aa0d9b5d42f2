/*
 * Header row of one tag's member list holding the editable tag name.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;

public class FriendTagListHeadItem extends BaseViewModel<FriendTagListView> implements ListItem {

    /**
     * Set by FriendTagListViewModel before each list build and read back by renameTag.
     */
    public final ObservableField<String> tagName = new ObservableField<>();

    public FriendTagListHeadItem(FriendTagListView view) {
        super(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_list_by_tag_head;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
