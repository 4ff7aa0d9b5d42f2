/*
 * View contract that adds a refresh action to data requests.
 */
package unnamed;

public interface RefreshableView extends DataRequestService{
    void refresh();
}
