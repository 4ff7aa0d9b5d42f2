/*
 * Restores a saved login and pulls incremental friend updates for the home screen. autoLogin reads
 * the stored phone and token from the sp_account preferences, exchanges them for a fresh
 * LoginEntity and reports the outcome through App.appInitializer. syncFriends sends the last sync
 * time saved for the current user, turns the response into database statements, and moves that
 * saved time forward only after the batch is written. Both requests suppress toasts, so their
 * outcome is seen only through the initializer callbacks.
 */
package unnamed;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.cache.SyncFriendsEntity;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendService;

import java.util.List;

public class AccountSyncViewModel extends BaseViewModel<HomeView> {
    public final ObservableFieldNotify<Integer> status = new ObservableFieldNotify<>();

    public AccountSyncViewModel(HomeView view) {
        super(view);
    }

    public final void login() {
        autoLogin();
    }

    private void autoLogin() {
        // The value saved under save_token is what gets sent as the credential; both reads default
        // to an empty string when nothing was saved.
        String phone = (String) getView().createObservable("sp_account", "save_phone", "").getValue();
        String pwd = (String) getView().createObservable("sp_account", "save_token", "").getValue();
        // Without both values no request is made, and the app is told it is logged out straight
        // away.
        if (CommonUtils.isEmptyString(phone) || CommonUtils.isEmptyString(pwd)) {
            App.appInitializer.notifyLoggedOut();
            return;
        }
        getView().requestHttpTyped(LoginEntity.class, AccountService.loginByToken(phone, pwd))
                .setNoToast()
                .entityCallback((re, data, msg) -> {
                    switch (re) {
                        case SUCCESS:
                            // The server returns a replacement token, which is saved so the next
                            // autoLogin sends it instead of the old one.
                            getView().addListener(new SpEditor("sp_account").put("save_token", data.getToken()));
                            App.setLoginInfo(data);
                            App.appInitializer.notifyLoggedIn();
                            break;
                        case FAILURE:
                        case REQUEST_FAILURE:
                            App.appInitializer.notifyLoggedOut();
                            break;
                        // Any other result, such as FINISH, leaves the login state as it was.
                        default:
                            break;
                    }
                });
    }

    public void syncFriends() {
        String lastSyncTime = (String) (getView().createObservable("sp_friends_sync", App.userId, "").getValue());
        // Raised before the request and cleared only when a FINISH result arrives, so the flag
        // stays true for the whole request.
        App.appInitializer.syncing = true;
        getView().requestHttpTyped(SyncFriendsEntity.class, FriendService.syncFriends(lastSyncTime))
                .setNoToast()
                .entityCallback((re, entity, msg) -> {
                    if (re == ResultEnum.SUCCESS) {

                        List<SQLHelper> list = FriendDao.syncFriends(entity);
                        if (!list.isEmpty()) {
                            // A batch result of -1 skips both the timestamp update and the
                            // notification, so the next sync sends the old time again and receives
                            // the same changes.
                            if (getView().queryDbBatch(list).getExecResult() != -1L) {
                                String updateTime = entity.getUpdateTime();

                                getView().addListener(new SpEditor("sp_friends_sync").put(App.userId, updateTime));
                                App.appInitializer.notifySyncedFriends();
                            }
                        } else {
                            // Nothing to write still counts as synced, but the saved sync time is
                            // not moved forward.
                            App.appInitializer.notifySyncedFriends();
                        }
                    } else if (re == ResultEnum.FINISH) {
                        App.appInitializer.syncing = false;
                    }
                });
    }
}
