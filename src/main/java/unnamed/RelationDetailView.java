package unnamed;

public interface RelationDetailView extends DataRequestService {
    int close();
    /**
     * Mirrors the view model's privacy value on the screen.
     */
    void setPrivacy(int privacy);
    void closePage();
}
