/*
 * View contract for a relation privacy page: item layout, privacy display, closing.
 */
package unnamed;

public interface RelationDetailView extends DataRequestService {
    int getPrivacyDetailLayoutId();
    void setPrivacy(int privacy);
    void closePage();
}
