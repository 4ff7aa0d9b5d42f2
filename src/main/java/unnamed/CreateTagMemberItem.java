/*
 * Member row of the tag-creation list, with its avatar and name filled once from the local friend
 * table by phone number.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;

public class CreateTagMemberItem extends BaseViewModel<CreateTagView> implements ListItem {
    public final String avatarUrl;
    public final String name;


    public CreateTagMemberItem(CreateTagView view, String phone) {
        super(view);
        // The lookup runs synchronously in the constructor; the result must hold at least one row,
        // and only the first row's avatar URL and name are kept.
        DBCall call = getView().queryDbTyped(FriendEntity.class, FriendDao.getByPhone(phone));
        avatarUrl = ((FriendEntity) call.getQueryResult().get(0)).getAvatarUrl();
        name = ((FriendEntity) call.getQueryResult().get(0)).getName();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_create_tag;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
