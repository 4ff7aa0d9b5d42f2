package unnamed;

/**
 * A host view whose only action is close3.
 */
public interface DismissableView extends DataRequestService {
    void close3();
}
