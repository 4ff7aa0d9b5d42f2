/*
 * Callbacks an ability row needs from its host: address formatting and opening the ability or
 * owner detail screens, on top of the request service it extends.
 */
package unnamed;

import com.alretix.vein.model.common.ability.ServiceModeEntity;

public interface AbilityNavigator extends DataRequestService {
    public String formatAddress(ServiceModeEntity entity);

    public void openAbilityDetail(String id);
    
    public void openFriendDetail(String userId, String phone, String IMId, String title);
    
}
