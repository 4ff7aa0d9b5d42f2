/*
 * Calls from the mine page into its host: one open call per sub-screen, getters for the account
 * values it shows, a notify post, the tab's red-dot switch and the host's lifecycle steps.
 */
package unnamed;

/**
 * “我的”页面的导航与数据来源，由 HomeActivity 提供
 */
public interface MineNavigator {

    void openEditInfo();

    void openSellOrders();

    void openBuyOrders();

    void openMyPublish();

    void openInterests();

    void openWallet();

    void openPrivacy();

    void openInviteFriends();

    void openSettings();

    void openFriendList();

    //当前昵称
    String getAppId();

    //保存的昵称
    String getNickname();

    //当前头像
    String getUserId();

    //保存的头像
    String getAvatarUrl();

    String getLogoutText();

    String getPoints();

    boolean isLoggedIn();

    void postNotify(int notifyType);

    //“我的”标签上的红点
    void setTipVisible(boolean visible);

    void onGuideDismissed();

    void onResume();

    void onPause();

    void onStart();

    void onDestroy();
}
