/*
 * Gates work on a present user. runWithLogin calls onLoggedIn when App.currentUser is set.
 * Otherwise it calls onLoggedOut, then fetches the basic user info and stores it with
 * App.setUserInfo before reporting to the optional user-info callback.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.common.UserEntity;

public class LoginGuard {
    public interface LoginCallback {
        void onLoggedOut();
        void onLoggedIn();
    }

    public interface UserInfoCallback {
        void onSuccess();
        void onFailure();
    }

    public static void runWithLogin(DataRequestService service, @Nullable UserInfoCallback userInfoCallback, @Nullable LoginCallback callback) {
        // With a user present, the user-info callback is never called.
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onLoggedIn();
            }
            return;
        }

        // onLoggedOut runs before the fetch is started.
        if (callback != null) {
            callback.onLoggedOut();
        }

        loadUserInfo(service, userInfoCallback);
    }

    private static void loadUserInfo(DataRequestService service, @Nullable UserInfoCallback callback) {
        // Without a user id there is nothing to fetch. The second check skips the request if
        // onLoggedOut already set a user.
        if (TextUtils.isEmpty(App.userId) || isLoggedIn()) {
            return;
        }

        service.requestHttpTyped(UserEntity.class, AccountService.getUserBasicInfo())
                .entityCallback((rs, user, errMsg) -> {
                    switch (rs) {
                        case SUCCESS:
                            // Stores the fetched user with App.setUserInfo before notifying
                            // onSuccess.
                            App.setUserInfo(user);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            break;
                        // Both failure kinds report onFailure; any other result is ignored.
                        case REQUEST_FAILURE:
                        case FAILURE:
                            if (callback != null) {
                                callback.onFailure();
                            }
                            break;
                    }
                });
    }

    /**
     * Being logged in means only that App.currentUser is non-null.
     */
    private static boolean isLoggedIn() {
        return App.currentUser != null;
    }
}
