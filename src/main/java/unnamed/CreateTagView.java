package unnamed;

public interface CreateTagView extends DataRequestService {
    void openPicker();

    /**
     * Called after the server accepts the new tag.
     */
    void close2();

    void showNameEmpty();

    void showMemberEmpty();
}
