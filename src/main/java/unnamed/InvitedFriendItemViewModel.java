/*
 * Read-only row for one invited friend: it copies gold, phone, avatar and nickname from the entity
 * once, at construction, and binds itself as item data with the invite-friends row layout.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsEntity;

public class InvitedFriendItemViewModel extends BaseViewModel<InviteFriendsView> implements ListItem {
    public final String gold;
    public final String phone;
    public final String avatar;
    public final String nickName;

    public InvitedFriendItemViewModel(InviteFriendsView context, InviteFriendsEntity.InvitedFriend friend) {
        super(context);
        gold = friend.getGold();
        phone = friend.getPhone();
        avatar = friend.getAvatar();
        nickName = friend.getNickName();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_invite_friends;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
