/*
 * Screen callbacks for the friend message list: system messages, friend requests, group invites
 * and notices, each shown with its callback, plus clearing the messages and closing the screen.
 */
package unnamed;

import com.alretix.android.yuri.im.SysMessage;

public interface FriendMessageView extends DataRequestService {

    void showSysMessage(SysMessage message);

    void showFriendRequest(String message, FriendRequestItemViewModel.BusyCallback callback, boolean addButton);

    void showGroupInvite(String message, FriendRequestItemViewModel.StatusCallback callback);

    void showNotice(String message, FriendRequestItemViewModel.AccountCallback callback);

    void clearMessages();

    void finishView();
}
