/*
 * Base row for one friend in the friend list. The constructor copies the display fields and ids
 * from a FriendEntity, and each subclass supplies the entity back as the row's binding data. The
 * view decides both the row layout and which detail screen a click opens.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.vein.model.common.FriendEntity;

public abstract class FriendItemViewModel extends BaseViewModel<FriendListView> implements ListItem {

    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    private final String userId;
    private final String phone;
    private final String imId;
    private final int analyType;
    public final ObservableInt friendType = new ObservableInt();

    /**
     * The entity is read only here; later changes to it do not reach the observable fields.
     */
    public FriendItemViewModel(@NonNull FriendListView view, FriendEntity friend) {
        super(view);
        avatar.set(friend.getAvatar());
        name.set(friend.getNameText());
        friendType.set(friend.getFriendType());
        userId = friend.getUserId();
        phone = friend.getPhone();
        imId = friend.getIMId();
        analyType = friend.getAnalyType();
    }

    public abstract FriendEntity getFriendEntity();

    @Override
    public Object getData() {
        return getFriendEntity();
    }

    public void toggleFollow() {
        // Opens the platform friend screen when FriendFilter.isTextNotEmpty accepts the three ids,
        // and the contact friend screen otherwise.
        if (FriendFilter.isTextNotEmpty(userId, phone, imId)) {
            getView().openPlatformFriend(userId, phone, imId);
        } else {
            getView().openContactFriend(userId, phone, imId);
        }
    }

    @Override
    public int getLayoutRes() {
        // The row layout id is whatever the view's getFriendItemLayout returns.
        return getView().getFriendItemLayout();
    }

}
