package unnamed;

/**
 * Detail page. finishPage opens the city picker (request 303), which is all refresh does.
 */
public interface FriendDetailView2 extends FriendDialogOwner {
  void showFriendPhone(String userId, String phone, String relationshipId);

  void finishPage();
}
