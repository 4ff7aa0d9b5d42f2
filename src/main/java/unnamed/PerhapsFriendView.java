/*
 * Callbacks a perhaps-friend screen provides: the add-friend dialog, showing a friend, and
 * refreshing the list.
 */
package unnamed;

import com.alretix.vein.model.common.FriendEntity;

public interface PerhapsFriendView extends DataRequestService{
     void showAddFriendDialog(FriendEntity friendEntity, PerhapsFriendItemViewModel.AddFriendCallback callback);

     void showFriend(FriendEntity entity);

     void refreshList();
}
