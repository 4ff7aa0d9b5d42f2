/*
 * Presents one incoming friend request in a list and lets the user accept it. bind stores the
 * SysMessage and fills avatar and nickname from the account carried in the message, or from the
 * view when the message has none. It then asks the view whether the sender is already a friend,
 * which settles the status. accept sends the acceptance; on success it marks the message PASSED,
 * passes it to showSysMessage and writes the returned friend data to the database. equals and
 * hashCode follow the wrapped message, so a list can find an item by its SysMessage.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.SysMessage;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.SyncFriendsEntity;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendService;

public class FriendRequestItemViewModel extends BaseViewModel<FriendMessageView> implements ListItem {
    /**
     * Replaced whenever bind runs again with a newer message for the same request.
     */
    private SysMessage request;

    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nickname = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<SysMessage.Status> status = new ObservableField<>();
    /**
     * True from the start of accept until the request reports FINISH, whether it succeeded or not.
     */
    public final ObservableBoolean isLoading = new ObservableBoolean();

    public FriendRequestItemViewModel(FriendMessageView view, SysMessage request) {
        super(view);
        bind(request);
    }

    public final void accept() {
        isLoading.set(true);
        getView().requestHttpTyped(SyncFriendsEntity.class, FriendService.acceptFriendRequest(request.getFromIMId()))
                .entityCallback((re, data, msg) -> {
                    onAcceptResult(re, data, msg);
                });
    }

    public final void onAcceptClick() {
        // Only a request still in INIT gets the accept action; any other status opens the same
        // view with a null action.
        boolean isInitialized = status.get() == SysMessage.Status.INIT;
        getView().showFriendRequest(request.getFromIMId(), isInitialized ? this::accept : null, isInitialized);
    }

    private void onAcceptResult(ResultEnum re, SyncFriendsEntity data, String msg) {
        if (re == ResultEnum.SUCCESS) {
            request.setStatus(SysMessage.Status.PASSED);
            status.set(SysMessage.Status.PASSED);
            getView().showSysMessage(request);
            // The response carries friend data, which FriendDao turns into SQL statements that run
            // as one batch.
            getView().queryDbBatch(FriendDao.syncFriends(data));
        } else if (re == ResultEnum.FINISH) {
            isLoading.set(false);
        }
    }

    void bind(SysMessage message) {
        this.request = message;

        final String appId = message.getFromIMId();
        Account account = message.getAddFriendUserInfo();
        // A missing or empty embedded account falls back to the view, which hands an account back
        // through the callback.
        if (account != null && !account.isEmpty()) {
            bindAccount(account);
        } else {
            getView().showNotice(appId, account2 -> bindAccount(account2));
        }
        content.set(message.getContent());

        // The callback parameter shadows the status field, hence this.status inside. An INIT
        // request from someone who is already a friend is promoted to PASSED; every other case
        // copies the message status unchanged.
        getView().showGroupInvite(appId, status -> {
            if (message.getStatus() == SysMessage.Status.INIT && status) {
                markPassed();
            } else {
                this.status.set(message.getStatus());
            }
        });
    }

    private void bindAccount(@NonNull Account account) {
        avatar.set(account.getAvatar());
        nickname.set(account.getNickname());
    }

    private void markPassed() {
        // Updates the message itself as well as the bound field, then passes the updated message
        // to showSysMessage.
        request.setStatus(SysMessage.Status.PASSED);
        status.set(SysMessage.Status.PASSED);
        getView().showSysMessage(request);
    }

    SysMessage getMessage() {
        return request;
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts either another item or a bare SysMessage, so findRequest can match list entries
        // against an incoming message; anything else falls back to super.equals.
        if (obj != null) {
            SysMessage message = null;
            if (obj instanceof FriendRequestItemViewModel) {
                message = ((FriendRequestItemViewModel) obj).getMessage();
            } else if (obj instanceof SysMessage) {
                message = (SysMessage) obj;
            }
            if (message != null) {
                return message.equals(getMessage());
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped message to stay consistent with equals; the superclass hash is used
        // only when the message is null.
        if (getMessage() != null) {
            return getMessage().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_request;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public interface AccountCallback {
        void onAccount(Account account);
    }

    public interface StatusCallback {
        void onStatus(boolean isFriend);
    }

    public interface BusyCallback {
        void run();
    }
}
