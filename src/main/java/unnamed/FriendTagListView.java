package unnamed;

public interface FriendTagListView extends DataRequestService {
    void refresh();
    /**
     * Called by renameTag when the edited name is blank.
     */
    void close2();
}
