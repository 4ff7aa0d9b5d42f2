package unnamed;

public interface FriendListView extends DataRequestService {
    void showRefreshTooFrequent();

    void addItem(TopFunctionItem item);

    void openPlatformFriend(String userId, String phone, String imId);

    void openContactFriend(String userId, String phone, String imId);

    /**
     * Used as the layout id of every friend row.
     */
    int getFriendItemLayout();

    void openFriendTags();

    boolean isLoggedIn();

    /**
     * Returns the layout id for the type -1 top row. getTopItemLayout returns it for the other top
     * rows.
     */
    int getTopPlaceholderLayout();

    void showAddMenu();

    void openNewFriends();

    String getFirstFunctionName();

    String getSecondFunctionName();

    int getTopItemLayout();

}
