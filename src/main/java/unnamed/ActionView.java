package unnamed;

/**
 * View for ActionPresenter: a request service that opens the two privacy pages.
 */
public interface ActionView extends DataRequestService {
    void openPersonalPrivacy();
    void openRelationPrivacy();
}
