/*
 * Callbacks a need row needs from its host: address and expiry formatting, plus opening the need
 * or owner detail screens.
 */
package unnamed;

import com.alretix.vein.model.common.ability.ServiceModeEntity;

public interface NeedNavigator extends DataRequestService {
    public String formatAddress(ServiceModeEntity entity);
    
    public String formatExpiry(String expiry);
    
    public void openNeedDetail(String id);
    
    public void openFriendDetail(String userId, String phone, String IMId, String title);

}
