/*
 * One tile in the group member grid. A NORMAL tile opens its member's profile, while ADD and
 * REMOVE tiles carry no account and ask the view to add or remove members.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.alretix.android.yuri.im.Account;
import com.alretix.vein.R;

class GroupMemberItemViewModel extends BaseViewModel<GroupMemberView>
        implements ListItem {
    public final static int NORMAL = 2;
    public final static int ADD = 0;
    public final static int REMOVE = 1;

    /**
     * Holds ADD, REMOVE or NORMAL; any other value makes onClick do nothing.
     */
    public final int type;
    public final Account account;

    GroupMemberItemViewModel(GroupMemberView view, int type, @Nullable Account account) {
        super(view);
        this.type = type;
        this.account = account;
    }

    public void onClick() {
        switch (type) {
            case ADD:
                getView().addMember();
                break;
            case REMOVE:
                getView().removeMember();
                break;
            case NORMAL:
                // A NORMAL tile without an account ignores the click.
                if (account != null) {
                    getView().openMemberProfile(account.getImId());
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_member;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
