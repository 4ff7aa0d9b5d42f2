/*
 * Keeps the paged list of friend requests for the friend message screen. Incoming ADD_FRIEND
 * messages of the FRIEND_REQUEST kind are wrapped in FriendRequestItemViewModel items. A single
 * message goes straight to the top of items, while a batch is handed to loadMore. findRequest
 * relies on the items' equals to spot the same request and rebinds it when the new message is
 * newer. The page count reported by loadMore is republished as unreadCount.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;
import com.alretix.android.yuri.im.SysMessage;

import java.util.List;

public class FriendRequestsViewModel extends BaseViewModel<FriendMessageView> implements LoadMoreViewModel.PageChangeListener {
    public final ItemList<ListItem> items = new ItemArrayList<>();
    /**
     * Field initializers run after the super constructor, so getView() already returns the view
     * here.
     */
    public final LoadMoreViewModel loadMore = new LoadMoreViewModel(getView(), items, this, 0);
    public final ObservableFieldNotify<Integer> unreadCount = new ObservableFieldNotify<>();

    public FriendRequestsViewModel(FriendMessageView view) {
        super(view);
    }

    @Override
    public void init() {
        loadMore.notifyPageChanged();
    }

    public final void exitPage() {
        getView().clearMessages();
    }

    public final void openFriendList() {
        getView().finishView();
    }

    @Override
    public void onPageChanged(int pageCount) {
        unreadCount.setValueAndNotify(pageCount);
    }

    public final void onSysMessage(SysMessage message) {
        if (message.getType() == SysMessage.Type.ADD_FRIEND &&
                message.getAddFriendType() == SysMessage.AddFriendType.FRIEND_REQUEST) {

            FriendRequestItemViewModel item = findRequest(items, message);
            if (item != null) {
                // An older copy of the same request is removed, so the refreshed item is
                // reinserted at position 0 and does not appear twice.
                items.remove(item);
            }
            items.add(0, toItem(message));
        }
    }

    public final void onSysMessages(@NonNull List<SysMessage> sysMessages) {
        // This local list shadows the field, so duplicates are filtered only within the batch, not
        // against items already loaded.
        List<ListItem> items = new ItemArrayList<>();
        for (SysMessage sysMessage : sysMessages) {
            if (sysMessage.getType() == SysMessage.Type.ADD_FRIEND &&
                    sysMessage.getAddFriendType() == SysMessage.AddFriendType.FRIEND_REQUEST &&
                    findRequest(items, sysMessage) == null) {

                items.add(toItem(sysMessage));
            }
        }
        loadMore.onDataLoaded(items, 10);
    }

    private FriendRequestItemViewModel findRequest(@NonNull List<ListItem> items, SysMessage message) {
        for (ListItem item : items) {
            if (item.equals(message)) {
                FriendRequestItemViewModel request = CommonUtils.castTo(item, FriendRequestItemViewModel.class);
                if (request != null) {
                    SysMessage msg = request.getMessage();
                    // Example: a stored request with time 100 is rebound when a message with time
                    // 200 arrives, but kept as is for time 100 or 50.
                    if (msg != null && message.getTime() > msg.getTime()) {
                        request.bind(message);
                    }
                }
                // Returns null when the matching entry is not a FriendRequestItemViewModel, so
                // callers treat it as no match.
                return request;
            }
        }
        return null;
    }

    private FriendRequestItemViewModel toItem(SysMessage message) {
        return new FriendRequestItemViewModel(getView(), message);
    }
}
