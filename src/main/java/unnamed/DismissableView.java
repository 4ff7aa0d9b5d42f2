package unnamed;

/**
 * A host view whose only action is showMoreDialog.
 */
public interface DismissableView extends DataRequestService {
    void showMoreDialog();
}
