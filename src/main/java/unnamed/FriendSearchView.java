/*
 * Screen callback that opens a found friend by user id, phone and IM id.
 */
package unnamed;

public interface FriendSearchView extends DataRequestService {

    void openFriend(String userId, String phone, String imId);
}
