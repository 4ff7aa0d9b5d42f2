/*
 * MineNavigator backed by an Activity, for the mine page. Each open method starts one screen from
 * the held activity, while the profile getters read App's static fields, App.currentUser and
 * App.appInitializer. Subclasses supply hasUnread, whose value openFriendList passes into
 * FriendListActivity's intent. The lifecycle and guide hooks do nothing here, and openSettings and
 * onDestroy are final, so subclasses cannot change them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.ui.friends.list.FriendListActivity;
import com.alretix.vein.ui.mine.abilitytobeinterested.AbilityToBeInterestedActivity;
import com.alretix.vein.ui.mine.edit.EditPersonalInfoActivity;
import com.alretix.vein.ui.mine.invitefriends.InviteFriendsActivity;
import com.alretix.vein.ui.mine.mypublish.MyPublishActivity;
import com.alretix.vein.ui.mine.mywallet.MyWalletActivity;
import com.alretix.vein.ui.mine.order.buy.OrderBuyActivity;
import com.alretix.vein.ui.mine.order.sell.OrderSellActivity;
import com.alretix.vein.ui.mine.privacy.PrivacyActivity;
import com.alretix.vein.ui.mine.systemsetting.SystemSettingActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class MinePageNavigator implements MineNavigator {
    /**
     * Used both to start screens and to resolve strings, so it must stay valid for as long as the
     * navigator is in use.
     */
    private Activity activity;

    public MinePageNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openEditInfo() {
        activity.startActivity(new Intent(activity, EditPersonalInfoActivity.class));
    }

    @Override
    public void openSellOrders() {
        Intent intent = new Intent(activity, OrderSellActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openBuyOrders() {
        Intent intent = new Intent(activity, OrderBuyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openMyPublish() {
        activity.startActivity(new Intent(activity, MyPublishActivity.class));
    }

    @Override
    public void openInterests() {
        activity.startActivity(new Intent(activity, AbilityToBeInterestedActivity.class));
    }

    @Override
    public void openWallet() {
        activity.startActivity(new Intent(activity, MyWalletActivity.class));
    }

    @Override
    public void openPrivacy() {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    public void openInviteFriends() {
        activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
    }

    @Override
    public final void openSettings() {
        activity.startActivity(new Intent(activity, SystemSettingActivity.class));
    }

    @Override
    public void openFriendList() {
        activity.startActivity(FriendListActivity.newIntent(activity, hasUnread()));
    }

    @Override
    public String getAppId() {
        // Returns App.nickName; MineViewModel shows this value as a logged-in user's nickname.
        return App.nickName;
    }

    @Override
    public String getNickname() {
        // Reads the saved nickname, which MineViewModel shows when the user is logged out.
        return App.appInitializer.getString("save_nickname");
    }

    @Override
    public String getUserId() {
        // Returns App.avatar; MineViewModel shows it as a logged-in user's avatar.
        return App.avatar;
    }

    @Override
    public String getAvatarUrl() {
        return App.appInitializer.getString("save_avatar");
    }

    @Override
    public String getLogoutText() {
        return activity.getString(R.string.login_out_status);
    }

    @Override
    public String getPoints() {
        // Falls back to "0" when no user is loaded, the same value shown after logout.
        return App.currentUser != null ? App.currentUser.getPoints() : "0";
    }

    @Override
    public boolean isLoggedIn() {
        return App.appInitializer.loggedIn;
    }

    @Override
    public void postNotify(int notifyType) {
        // Only the type comes from the caller; the other two constructor arguments are always null
        // and false.
        EventBus.getDefault().post(new NotifyMessage(notifyType, null, false));
    }

    /**
     * Supplies the flag passed to FriendListActivity.newIntent when the friend list opens.
     */
    public abstract boolean hasUnread();

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onGuideDismissed() {

    }

    @Override
    public final void onDestroy() {

    }
}
