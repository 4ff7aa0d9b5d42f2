package unnamed;

/**
 * View for ActionPresenter: a request service plus showNameEmpty and close.
 */
public interface ActionView extends DataRequestService {
    void showNameEmpty();
    void close();
}
