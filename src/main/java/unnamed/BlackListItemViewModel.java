/*
 * Backs one row of the blocked-friends list. The constructor copies avatar and name into
 * observables and keeps the phone. unblock sends a status-0 request for that phone, and on SUCCESS
 * the row removes itself from the list it was given. That list must be the one the screen shows,
 * so the row disappears from view. Both the layout id and request handling come from the view.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.privacy.BlackListModel;

public class BlackListItemViewModel extends BaseViewModel<BlackListView> implements ListItem {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    /**
     * The list this row belongs to, owned by BlackListViewModel.friends. unblock removes this
     * instance from it after a successful request.
     */
    private ItemList<ListItem> friendList;
    private String phone;

    public BlackListItemViewModel(@NonNull BlackListView view, FriendEntity FriendEntityCallback, ItemList<ListItem> friendList) {
        super(view);
        this.friendList = friendList;
        bindFriend(FriendEntityCallback);
    }

    private void bindFriend(FriendEntity FriendEntityCallback) {
        // A null entity leaves the observables and phone unset, so unblock then sends nothing
        // because the phone is empty.
        if (FriendEntityCallback != null) {
            avatar.set(FriendEntityCallback.getAvatar());
            name.set(FriendEntityCallback.getNameText());
            phone = FriendEntityCallback.getPhoneNecessary();
        }
    }

    @Override
    public int getLayoutRes() {
        return getView().getBlackFriendLayoutId();
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public void unblock() {
        if (!TextUtils.isEmpty(phone)) {
            getView().requestHttp(BlackListModel.setBlackStatus(phone, 0))
                    .emptyCallback((result, message) -> {
                        switch (result) {
                            case SUCCESS:
                                friendList.remove(this);
                                break;
                        }
                    });
        }
    }
}
