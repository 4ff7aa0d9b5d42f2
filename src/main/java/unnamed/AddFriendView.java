/*
 * Callbacks for sending a friend request: length error toast and closing.
 */
package unnamed;

public interface AddFriendView extends DataRequestService {

    void showToast2(String maxLength);

    void finishPage();
}
