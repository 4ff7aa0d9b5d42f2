package unnamed;

public interface FriendListView extends DataRequestService {
    void refreshFriends();

    void addItem(TopFunctionItem item);

    void addFriend(String userId, String phone, String imId);

    void removeFriend(String userId, String phone, String imId);

    /**
     * Used as the layout id of every friend row.
     */
    int getFriendCount();

    void openGroups();

    boolean isVisible();

    /**
     * Returns the layout id for the type -1 top row. getTopItemLayout returns it for the other top
     * rows.
     */
    int getTopPlaceholderLayout();

    void showAddMenu();

    void getEmptyText();

    String getMaxLength();

    String getSecondFunctionName();

    int getTopItemLayout();

}
