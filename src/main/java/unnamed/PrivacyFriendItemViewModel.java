/*
 * Row model for a friend on a relation privacy detail page. It copies avatar, name and privacy
 * from the given entity into observables and keeps the phone. The layout id comes from the view.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.vein.model.common.FriendEntity;

public class PrivacyFriendItemViewModel extends BaseViewModel<RelationDetailView> implements ListItem {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableInt privacy = new ObservableInt();
    private String phone;

    public PrivacyFriendItemViewModel(@NonNull RelationDetailView view, FriendEntity FriendEntityCallback) {
        super(view);
        bindFriend(FriendEntityCallback);
    }

    private void bindFriend(FriendEntity friendItem) {
        // A null entity leaves both strings unset and privacy at 0, the ObservableInt default.
        if (friendItem != null) {
            avatar.set(friendItem.getAvatar());
            name.set(friendItem.getNameText());
            privacy.set(friendItem.getPrivacy());
            phone = friendItem.getPhoneNecessary();
        }
    }

    @Override
    public int getLayoutRes() {
        return getView().getPrivacyDetailLayoutId();
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
