/*
 * Tracks login and sync state for the current user, keeps profile fields and IM credentials in the
 * "sp_account" preferences, and relays IM online-status events to observers. init2 must run first
 * because it opens the preferences that every save, read and clear uses, and it starts IM with the
 * stored credentials. Each added observer is wrapped in a status observer that updates the flags,
 * logs out internally when auto-login is permanently off and then forwards the event. The map from
 * caller observer to wrapper lets removeObserver unregister the same wrapper from IM.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.OnlineStatusEnum;
import com.alretix.vein.app.App;
import com.alretix.vein.model.common.UserEntity;

import java.util.HashMap;

public class UserSession {

    /**
     * Set by the first unlogged, logged-in or no-auto-login event and never cleared here, not even
     * by logout.
     */
    public boolean hasStatusEvent;
    public boolean loggedIn;
    public boolean imLoggedIn;
    public boolean friendsSynced;
    public boolean syncing;
    public boolean hasSavedCredentials;

    private SharedPreferences prefs;

    private HashMap<IMObserver<OnlineStatusEnum>, IMObserver<OnlineStatusEnum>> observers;

    public void init2(Context context) {
        prefs = context.getSharedPreferences("sp_account", Context.MODE_PRIVATE);
        String imId = prefs.getString("save_im_id", null);
        String imToken = prefs.getString("save_im_token", null);

        // Credentials count as saved only when both the IM id and the token are non-empty; IM is
        // started with them either way.
        hasSavedCredentials = !CommonUtils.isEmptyString(imId) && !CommonUtils.isEmptyString(imToken);

        IM.getInstance().init(context, imId, imToken);
    }

    public void saveUserInfo(@NonNull UserEntity userEntity) {
        SharedPreferences.Editor editor = prefs.edit();
        putIfChanged(editor, "save_nickname", userEntity.getName());
        putIfChanged(editor, "save_avatar", userEntity.getAvatar());
        putIfChanged(editor, "save_phone", userEntity.getPhone());
        putIfChanged(editor, "save_background", userEntity.getBackgroundUrl());
        editor.apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putIfChanged(SharedPreferences.Editor editor, String key, String newValue) {
        // Only values that differ from the stored ones are written, so unchanged fields add
        // nothing to the batch applied in saveUserInfo.
        if (!prefs.getString(key, "").equals(newValue)) {
            editor.putString(key, newValue);
        }
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    private void clearCredentials() {
        prefs.edit()
            .remove("save_token")
            .remove("save_im_id")
            .remove("save_im_token")
            .apply();
    }

    private void resetStatus() {
        loggedIn = false;
        imLoggedIn = false;
        friendsSynced = false;
        hasSavedCredentials = false;
    }

    /**
     * IM logs out first, then the token and IM credentials are removed, app user info is cleared
     * and the flags are reset. Profile fields written by saveUserInfo are kept.
     */
    private void logoutInternal() {
        IM.getInstance().logout();
        clearCredentials();
        App.clearUserInfo();
        resetStatus();
    }

    /**
     * Only this path notifies observers of a logout; the internal logout set off by a
     * no-auto-login event does not dispatch LOGGED_OUT.
     */
    public void logout2() {
        logoutInternal();
        notifyLoggedOut();
    }

    public void notifyLoggedIn() {
        dispatchStatus(OnlineStatusEnum.LOGGED_IN);
    }

    public void notifyLoggedOut() {
        dispatchStatus(OnlineStatusEnum.LOGGED_OUT);
    }

    public void notifySyncedFriends() {
        dispatchStatus(OnlineStatusEnum.FRIENDS_SYNCED);
    }

    /**
     * Dispatch goes through the wrappers stored as map values, so a dispatched status updates the
     * flags as an IM event would before it reaches each caller observer.
     */
    private void dispatchStatus(OnlineStatusEnum status) {
        if (observers == null) return;

        for (IMObserver<OnlineStatusEnum> observer: observers.values()) {
            if (observer != null) {
                observer.onEvent(status);
            }
        }
    }

    public void addObserver(IMObserver<OnlineStatusEnum> observer) {
        if (observer == null) return;

        if (observers == null) {
            observers = new HashMap<>();
        }

        // Adding the same observer again does nothing, so it is wrapped and registered with IM at
        // most once.
        if (observers.containsKey(observer)) return;


        IMObserver<OnlineStatusEnum> statusObserver = onlineStatusEnum -> {
            Log.w("IM_TEST", "registerOnlineStatusObserver(), isUnLogin() = " + onlineStatusEnum.isUnLogin()
                + ", isLoggedIn() = " + onlineStatusEnum.isLoggedIn() + ", isWontAutoLoginForever() = " + onlineStatusEnum.isWontAutoLoginForever());
            if (!hasStatusEvent && (onlineStatusEnum.isUnLogin() || onlineStatusEnum.isLoggedIn() || onlineStatusEnum.isWontAutoLoginForever())) {
                hasStatusEvent = true;
            }

            // At most one of these flags changes per event, checked in this order, and a logged-in
            // event marks friends as unsynced until a later synced event.
            if (onlineStatusEnum.isIMLoggedIn()) {
                imLoggedIn = true;
            } else if (onlineStatusEnum.isLoggedIn()) {
                loggedIn = true;
                friendsSynced = false;
            } else if (onlineStatusEnum.isSyncedFriends()) {
                friendsSynced = true;
            }

            if (onlineStatusEnum.isWontAutoLoginForever()) {
                logoutInternal();
            }

            observer.onEvent(onlineStatusEnum);
        };

        observers.put(observer, statusObserver);

        IM.getInstance().observeOnlineStatus(statusObserver, true);
    }

    public void removeObserver(IMObserver<OnlineStatusEnum> observer) {
        if (observer == null || observers == null) return;

        IMObserver<OnlineStatusEnum> statusObserver = observers.get(observer);

        // The wrapper is looked up before the entry is removed because IM must stop observing that
        // exact wrapper, not the caller's observer.
        observers.remove(observer);

        IM.getInstance().observeOnlineStatus(statusObserver, false);
    }
}
