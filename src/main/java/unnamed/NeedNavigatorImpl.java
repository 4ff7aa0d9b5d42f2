/*
 * Activity-backed implementation of the need row callbacks. It formats the service mode and expiry
 * for display and starts the need or friend detail activity from the activity it was built with.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.model.common.ability.ServiceModeEntity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;

public class NeedNavigatorImpl extends DataRequestPresenter implements NeedNavigator {

    private Context context;

    public NeedNavigatorImpl(@NonNull Activity activity) {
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
    public String formatExpiry(String expiry) {
        // An empty expiry gives an empty string. Otherwise the date is put into the expiry_date
        // format string from resources.
        if (!CommonUtils.isEmptyString(expiry)) {
            return String.format(getContext().getString(R.string.expiry_date), expiry);
        }
        else {
            return "";
        }
    }

    @Override
    public void openNeedDetail(String id) {
        // The activity is started with an intent built from the need id alone.
        context.startActivity(NeedDetailActivity.newIntent(context, id));
    }

    @Override
    public void openFriendDetail(String userId, String phone, String IMId, String title) {
        // The friend detail is not opened when the owner is the logged-in user. With no logged-in
        // user, every owner opens.
        if (App.userId == null || !App.userId.equals(userId)) {
            context.startActivity(FriendDetailActivity.createIntent(context, userId, phone, IMId, title));
        }
    }
}
