/*
 * Footer row of a tag's member list that deletes the whole tag on the server and, on success,
 * refreshes and closes the screen.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.friends.FriendListByTagEntity;
import com.alretix.vein.model.friends.FriendTagListService;

public class FriendTagFootItem extends BaseViewModel<FriendTagListView> implements ListItem {

    private final String tagId;

    public FriendTagFootItem(FriendTagListView view, String tagId) {
        super(view);
        this.tagId = tagId;
    }

    public void onDeleteClick() {
        // The tag id comes from the constructor and the user from App.userId.
        getView().requestHttpTyped(FriendListByTagEntity.class, FriendTagListService.deleteFriendTag(tagId, App.userId))
                .emptyCallback((result, message) -> onDeleteResult(result, message));
    }

    private void onDeleteResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                ((FriendTagListView)getView()).refresh();
                getView().finish();
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_list_by_tag_foot;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
