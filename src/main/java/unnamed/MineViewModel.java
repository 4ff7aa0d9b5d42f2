/*
 * Backs the mine page: profile fields, a header that is shown or hidden, and three tip flags for
 * sell orders, buy orders and publishing. refreshUser runs each time the fragment becomes visible.
 * It chooses between live account data, the saved profile with a logout suffix, or hiding the
 * header. Menu taps are routed by an integer code to the navigator. onNotify keeps the three flags
 * in step with notifications and updates the navigator's overall tip. Fragment lifecycle events
 * and data loading go to LifeCycleDispatcher.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;
import com.alretix.vein.model.chat.NotifyMessage;

/**
 * Binds the mine page. Every action goes through the navigator returned by getMineNavigator,
 * fetched again on each call.
 */
public class MineViewModel extends BaseViewModel<HomeView> implements FragmentViewModel {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nickname = new ObservableField<>();
    public final ObservableField<String> points = new ObservableField<>();
    /**
     * False hides the user header; only refreshUser sets it.
     */
    public final ObservableBoolean showUserInfo = new ObservableBoolean();

    public final ObservableBoolean sellTip = new ObservableBoolean();
    public final ObservableBoolean buyTip = new ObservableBoolean();
    public final ObservableBoolean publishTip = new ObservableBoolean();

    public MineViewModel(@NonNull HomeView view) {
        super(view);
    }

    public void refreshUser() {
        if (getView().getMineNavigator().isLoggedIn()) {
            // In MinePageNavigator, getUserId returns App.avatar and getAppId returns
            // App.nickName, which is why they fill these two fields.
            avatar.set(getView().getMineNavigator().getUserId());
            nickname.set(getView().getMineNavigator().getAppId());
            points.set(getView().getMineNavigator().getPoints());
            showUserInfo.set(true);
        } else {
            String av = getView().getMineNavigator().getAvatarUrl();
            String na = getView().getMineNavigator().getNickname();
            // The saved profile is shown only when both avatar and nickname were stored; if either
            // is missing, the header is hidden.
            if (!CommonUtils.isEmptyString(av) && !CommonUtils.isEmptyString(na)) {
                avatar.set(av);
                nickname.set(na + getView().getMineNavigator().getLogoutText());
                // Points always read 0 while logged out.
                points.set(String.valueOf(0));
                showUserInfo.set(true);
            }else{
                showUserInfo.set(false);
            }
        }
    }

    public final void onLoginClick() {
        // The login tap goes to the navigator's onDestroy hook.
        getView().getMineNavigator().onDestroy();
    }

    public final void onSettingClick() {
        getView().getMineNavigator().openSettings();
    }

    public final void onMenuClick(int type) {
        // Codes 0, 2 and 8 go to the navigator's onResume, onPause and onStart hooks instead of
        // opening a screen directly; MinePageNavigator's versions of these are empty and can be
        // overridden by subclasses.
        switch (type) {
            case 0:
                getView().getMineNavigator().onResume();
                break;
            case 1:
                getView().getMineNavigator().openEditInfo();
                break;
            case 2:
                getView().getMineNavigator().onPause();
                break;
            case 3:
                getView().getMineNavigator().openSellOrders();
                // While the sell tip is showing, opening the orders posts type 2, the same code
                // that onNotify maps back to sellTip.
                if (sellTip.get()) {
                    getView().getMineNavigator().postNotify(2);
                }
                break;
            case 4:
                getView().getMineNavigator().openBuyOrders();
                if (buyTip.get()) {
                    getView().getMineNavigator().postNotify(3);
                }
                break;
            case 5:
                getView().getMineNavigator().openMyPublish();
                break;
            case 6:
                getView().getMineNavigator().openWallet();
                // The wallet entry checks publishTip and posts type 4, which onNotify maps to
                // publishTip.
                if (publishTip.get()) {
                    getView().getMineNavigator().postNotify(4);
                }
                break;
            case 7:
                getView().getMineNavigator().openPrivacy();
                break;
            case 8:
                getView().getMineNavigator().onStart();
                break;
            case 9:
                getView().getMineNavigator().openInterests();
                break;
            case 10:
                getView().getMineNavigator().openInviteFriends();
                break;
            case 11:
                getView().getMineNavigator().openFriendList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            refreshUser();
        }
    }

    public void onNotify(NotifyMessage message) {
        switch (message.getType()) {
            // Types 2, 3 and 4 match the codes posted from onMenuClick; any other type changes no
            // flag.
            case 2:
                sellTip.set(message.isShowTipPoint());
                break;
            case 3:
                buyTip.set(message.isShowTipPoint());
                break;
            case 4:
                publishTip.set(message.isShowTipPoint());
                break;
            default:
                break;
        }
        // Recomputed after every message, even one of unknown type, so the navigator's tip is on
        // while any of the three flags is set.
        getView().getMineNavigator().setTipVisible(publishTip.get() || sellTip.get() || buyTip.get());
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(FragmentViewModel.LifeCycleEnum lce) {
        LifeCycleDispatcher.dispatch(this, lce);
    }

    @Override
    public void onLoadData() {
        LifeCycleDispatcher.loadData(this);
    }
}
