/*
 * Row for one friend tag in the tag list, showing its name and member count; a click asks the view
 * to act on the tag by id and name.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.model.friends.FriendTagListEntity;

public class FriendTagItem extends BaseViewModel<FriendTagView> implements ListItem {


    private final FriendTagListEntity tagInfo;

    public final String title;
    public final int total;

    public FriendTagItem(FriendTagView view, FriendTagListEntity tagInfo) {
        super(view);
        this.tagInfo = tagInfo;
        // A space is appended to the tag name for display.
        title = this.tagInfo.getTagName() + " ";
        total = this.tagInfo.getTotal();
    }

    public void onClick() {
        // Passes the original tag name, without the display space.
        getView().updateTag(tagInfo.getTagId(), tagInfo.getTagName());
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_frieng_tag;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
