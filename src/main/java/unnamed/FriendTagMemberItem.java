/*
 * Member row of one tag's list, with its avatar and name filled from the local friend table.
 * Removing it sends a request for this phone and tag. On success the view refreshes and the row
 * takes itself out of the shared item list, without a reload.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.friends.FriendTagListService;

public class FriendTagMemberItem extends BaseViewModel<FriendTagListView> implements ListItem {


    public final String avatarUrl;

    public final String name;

    private final String phone;

    /**
     * The view model's live list, shared by every member row.
     */
    private final ItemList<ListItem> items;

    private final String tagId;

    public FriendTagMemberItem(FriendTagListView view, String phone, ItemList<ListItem> items, String tagId) {
        super(view);
        this.phone = phone;
        // The lookup must yield at least one row; only the first row's avatar URL and name are
        // used.
        DBCall call = getView().queryDbTyped(FriendEntity.class, FriendDao.getByPhone(phone));
        avatarUrl = ((FriendEntity) call.getQueryResult().get(0)).getAvatarUrl();
        name = ((FriendEntity) call.getQueryResult().get(0)).getName();
        this.items = items;
        this.tagId = tagId;
    }

    public void onRemoveClick() {
        getView().requestHttp(FriendTagListService.removeFriendFromTag(phone, tagId, App.userId))
                .emptyCallback((result, message) -> onRemoveResult(result, message));
    }

    private void onRemoveResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                ((FriendTagListView)getView()).refresh();
                items.remove(this);
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_list_by_tag;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
