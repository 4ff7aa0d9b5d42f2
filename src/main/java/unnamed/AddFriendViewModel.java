/*
 * Sends a friend request, with an optional message, to the user given at construction. send checks
 * the message length first, then shows loading while the request runs. A success writes the friend
 * into the local store and closes the page, and FINISH clears loading.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

public class AddFriendViewModel extends BaseViewModel<AddFriendView>
        implements ActivityViewModel {

    /**
     * Parsed on each send, so the limit is 30 characters; the same string is shown in the toast.
     */
    public static String maxLength = "30";

    private final String selfUserId;

    private final String friendUserId;
    private final String friendPhone;
    private final String friendImId;
    private final FriendEntity friend;

    public final ObservableField<String> message = new ObservableField<>("");
    public final ObservableBoolean loading = new ObservableBoolean();

    public AddFriendViewModel(AddFriendView view, String selfUserId, FriendEntity friend) {
        super(view);

        this.selfUserId = selfUserId;

        // The friend's ids are copied once at construction and used for the request.
        friendUserId = friend.getUserId();
        friendPhone = friend.getPhone();
        friendImId = friend.getIMId();
        this.friend = friend;
    }

    public void setMessage(String message) {
        this.message.set(message);
    }

    public void send() {
        // A null message passes this check and is sent as null; 30 characters are allowed and 31
        // are not.
        if (message.get() != null && message.get().length() > Integer.valueOf(maxLength)) {
            getView().showToast2(maxLength);

        } else {
            loading.set(true);

            getView().requestHttp(FriendService.addFriend(selfUserId, friendUserId,
                    friendImId, friendPhone, message.get()))
                    .emptyCallback((result, errorMessage) -> onAddResult(result, errorMessage));
        }
    }

    private void onAddResult(ResultEnum result, String errorMessage) {
        switch (result) {
            case SUCCESS:
                // Stores the friend locally before closing the page.
                getView().queryDb(FriendDao.replaceInfo(friend));
                getView().finishPage();
                break;
            // loading is cleared only here, so the indicator stays on until FINISH arrives.
            case FINISH:
                loading.set(false);
                break;
        }
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
