/*
 * Row model for one friend in the relation friend list. It copies avatar, name, privacy and phone
 * from the entity into observables. submit passes the four current values to the view's showFriend
 * in the order phone, name, avatar, privacy.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.vein.model.common.FriendEntity;

public class RelationFriendItemViewModel extends BaseViewModel<RelationFriendListView> implements ListItem {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableInt privacy = new ObservableInt();
    /**
     * Private, so the phone reaches the view only through submit.
     */
    private final ObservableField<String> phone = new ObservableField<>();

    public RelationFriendItemViewModel(@NonNull RelationFriendListView view, FriendEntity friendEntityCallback) {
        super(view);
        bindFriend(friendEntityCallback);
    }

    private void bindFriend(FriendEntity friendEntityCallback) {
        // A null entity leaves the strings null and privacy at 0, and submit then passes those
        // values.
        if (friendEntityCallback != null) {
            avatar.set(friendEntityCallback.getAvatar());
            name.set(friendEntityCallback.getNameText());
            privacy.set(friendEntityCallback.getPrivacy());
            phone.set(friendEntityCallback.getPhoneNecessary());
        }
    }

    @Override
    public int getLayoutRes() {
        return getView().getRelationItemLayoutId();
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public void submit() {
        getView().showFriend(phone.get(), name.get(), avatar.get(), privacy.get());
    }
}
