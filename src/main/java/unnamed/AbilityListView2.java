/*
 * View contract for the ability list screen, adding tab navigation to request handling.
 */
package unnamed;

public interface AbilityListView2 extends DataRequestService {
    void openTab(String tab, int position);
}
