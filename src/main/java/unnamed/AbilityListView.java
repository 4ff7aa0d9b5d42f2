/*
 * Callbacks an ability list needs: navigation, row layout and owner id.
 */
package unnamed;

public interface AbilityListView extends DataRequestService {

    void openAbility(String abilityId);

    int getLayoutId3();

    String getOwnerId();
}
