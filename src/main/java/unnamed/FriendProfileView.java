package unnamed;

import com.alretix.vein.model.common.FriendEntity;

/**
 * Profile page view. getEmptyText supplies the text shown in place of hidden or empty fields.
 */
public interface FriendProfileView extends FriendDialogOwner {

  void showProfile(FriendEntity friend);

  void showDetails(String remark, int friendType, int privacy, String avatar, int blockedByMe);

  void showImages(String[] urls);

  void showRemark(String friendId);

  void showFriendId(String friendId);

  String getEmptyText();
}
