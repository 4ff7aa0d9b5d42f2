/*
 * View contract giving blocked-friend rows their layout and request handling.
 */
package unnamed;

public interface BlackListView extends DataRequestService {
    int getBlackFriendLayoutId();
}
