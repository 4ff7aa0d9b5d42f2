package unnamed;

public interface RelationFriendListView extends DataRequestService {
    int getLayoutId();

    /**
     * Gets the chosen friend's fields from a row.
     */
    void showFriend(String phone, String name, String avatar, int privacy);
}
