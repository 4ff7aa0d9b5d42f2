/*
 * Syncs the local friend table with the server. The last sync time is read from the preferences,
 * and the server returns the changes since then. They are applied as one database batch, and the
 * new time is stored. A global syncing flag spans the request, and the optional callback hears of
 * success and of the end of the request.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.vein.app.App;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.SyncFriendsEntity;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendService;

import java.util.List;

public class FriendSyncHelper {

    public static void syncFriends(DataRequestService view, @Nullable SyncCallback callback) {
        // The sync time is kept per user under "sp_friends_sync"; when nothing is stored, "" is
        // sent.
        String syncTime = view.createObservable("sp_friends_sync", App.userId, "").getValue();
        App.appInitializer.syncing = true;
        view.requestHttpTyped(SyncFriendsEntity.class, FriendService.syncFriends(syncTime))
                .setNoToast()
                .entityCallback((result, entity, message) -> {
                    if (result == ResultEnum.SUCCESS) {
                        List<SQLHelper> ops = FriendDao.syncFriends(entity);
                        // An empty change set skips the database and the time update but still
                        // notifies listeners.
                        if (!ops.isEmpty()) {
                            DBCall call = view.queryDbBatch(ops);
                            long res = call.getExecResult();
                            // Only a batch result other than -1 stores the new update time and
                            // notifies, so a failed batch retries from the old time on the next
                            // sync.
                            if (res != -1L) {
                                String syncTimeNew = entity.getUpdateTime();
                                view.addListener(new SpEditor("sp_friends_sync")
                                        .put(App.userId, syncTimeNew));
                                App.appInitializer.notifySyncedFriends();
                            }
                        } else {
                            App.appInitializer.notifySyncedFriends();
                        }
                        // onSuccess runs after any SUCCESS response, even when the batch returned
                        // -1.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (result == ResultEnum.FINISH) {
                        // The syncing flag is cleared only on FINISH.
                        App.appInitializer.syncing = false;
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    public interface SyncCallback {
        void onSuccess();

        void onFinish();
    }
}
