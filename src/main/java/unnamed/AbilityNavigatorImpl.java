/*
 * Activity-backed implementation of the ability row callbacks. It turns a service mode into text
 * through UiHelper and starts the ability or friend detail activity from the activity it was built
 * with.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.vein.app.App;
import com.alretix.vein.model.common.ability.ServiceModeEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

public class AbilityNavigatorImpl extends DataRequestPresenter implements AbilityNavigator {

    /**
     * The activity from the constructor, used to start the detail screens.
     */
    private Context context;

    public AbilityNavigatorImpl(@NonNull Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public String formatAddress(ServiceModeEntity entity) {
        // A null service mode gives an empty string instead of a label.
        if (entity != null) {
            return UiHelper.buildModeText(getContext(), entity.getCityName(), entity.getCode());
        }
        else {
            return "";
        }
    }

    @Override
    public void openAbilityDetail(String id) {
        context.startActivity(AbilityDetailActivity.buildIntent(context, id));
    }

    @Override
    public void openFriendDetail(String userId, String phone, String IMId, String title) {
        // The friend detail is not opened when the owner is the logged-in user, App.userId. With
        // no logged-in user, every owner opens.
        if (App.userId == null || !App.userId.equals(userId)) {
            context.startActivity(FriendDetailActivity.createIntent(context, userId, phone, IMId, title));
        }
    }
}
