/*
 * One suggested contact in the perhaps-friend list, holding its FriendEntity, the sort key it was
 * given and whether a request was already sent. Adding and ignoring are both delegated to the
 * view.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.vein.R;
import com.alretix.vein.model.common.FriendEntity;

public class PerhapsFriendItemViewModel extends BaseViewModel<PerhapsFriendView> implements ListItem{
    public final FriendEntity friend;
    public final String sortField;
    public final ObservableBoolean requestSent = new ObservableBoolean();


    public PerhapsFriendItemViewModel(PerhapsFriendView view, FriendEntity friend, String sortField) {
        super(view);
        this.sortField = sortField;
        // The sort key is written into the entity as well as kept in this item's field.
        friend.sortField(sortField);
        this.friend = friend;

        // A null flag or 1 counts as not sent; any other value, for example 0 or 2, marks the
        // request as sent.
        requestSent.set(friend.getRequestedFlag() != null && friend.getRequestedFlag() != 1);

    }

    public void addFriend() {
        // The dialog's acceptance callback sets requestSent to true, so the row shows the request
        // as sent.
        getView().showAddFriendDialog(friend, () -> requestSent.set(true));
    }

    public void ignoreFriend() {
        getView().showFriend(friend);
    }
    public FriendEntity getFriend(){
        return friend;
    }

    @Override
    public Object getData() {
        // Returns the entity itself rather than ItemBinder.itemData, which the other list items in
        // this package use.
        return getFriend();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_perhaps;
    }


    public interface AddFriendCallback {
        void onAccepted();
    }
}
