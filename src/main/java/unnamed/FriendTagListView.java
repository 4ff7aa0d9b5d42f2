package unnamed;

public interface FriendTagListView extends DataRequestService {
    void refresh();
    /**
     * Called by renameTag when the edited name is blank.
     */
    void showTagNameEmpty();

    /**
     * Closes the screen (the activity's own finish; close() would open the login screen).
     */
    void finish();
}
