/*
 * Marks a DataRequestService that can hand out its FriendDialogHelper, which FriendViewModel uses
 * for delete and edit feedback.
 */
package unnamed;

public interface FriendDialogOwner extends DataRequestService {

  FriendDialogHelper getDialogHelper();
}
