/*
 * View contract for the relation friend list: row layout and opening one friend.
 */
package unnamed;

public interface RelationFriendListView extends DataRequestService {
    int getRelationItemLayoutId();

    void showFriend(String phone, String name, String avatar, int privacy);
}
