/*
 * Lists incoming add-friend system messages and lets the user open each request, look up its
 * sender, or go on to add-by-phone and contact-based suggestions. On start it clears the unread
 * count for add-friend messages and subscribes to new system messages, which are forwarded to
 * FriendRequestsViewModel; the subscription is dropped in onDestroy. The view model calls back
 * through the FriendMessageView methods, and each change to its unreadCount loads add-friend
 * messages into it. Opening a request is a round trip: the callback is stored, the detail screen
 * starts with request code 100, and a RESULT_OK reply runs it.
 */
package com.alretix.vein.ui.friends.newfriend;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.SysMessage;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.friends.addbyphone.FriendAddByPhoneActivity;

import java.util.ArrayList;
import java.util.List;

import android.databinding.Observable;
import unnamed.FriendMessageView;
import unnamed.FriendRequestsViewModel;
import unnamed.FriendRequestItemViewModel;
import unnamed.ToastUtil;
import unnamed.BaseViewModel;
import unnamed.ContactUtils;

/**
 * desc   :添加新的朋友页
 */
public class FriendNewActivity extends BaseActivity implements FriendMessageView {


    public static Intent newIntent(Context context) {
        return new Intent(context, FriendNewActivity.class);
    }

    /**
     * The same instance is handed to the base class through getRequestHandler.
     */
    private FriendRequestsViewModel viewModel = new FriendRequestsViewModel(this);
    private IMObserver<SysMessage> sysMessageObserver;
    private FriendRequestItemViewModel.BusyCallback addFriendCallback;

    @Override
    protected void onBeforeBind() {
        // Registered in onBeforeBind, so any later change to unreadCount triggers a load.
        viewModel.unreadCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int p1) {
                Integer unread = viewModel.unreadCount.get();
                // A null value skips the load; otherwise the new count and 10 are passed to
                // loadSystemMessages, and the returned list goes to the view model's
                // onSysMessages.
                if (unread != null)
                    IM.getInstance()
                            .loadSystemMessages(SysMessage.Type.ADD_FRIEND, unread, 10, list -> FriendNewActivity.this.viewModel.onSysMessages(list));
            }
        });
    }

    @Override
    @NonNull
    protected BaseViewModel getRequestHandler() {
        return viewModel;
    }

    @Override
    protected void onPostCreate() {
        // Unread add-friend messages are cleared before the observer is attached.
        IM.getInstance()
                .clearSystemMessageUnreadCountByTypes(SysMessage.Type.ADD_FRIEND);
        // Held in a field because onDestroy must pass this same observer with false to stop
        // receiving messages.
        IM.getInstance()
                .observeSystemMessage(sysMessageObserver = new IMObserver<SysMessage>() {
                    @Override
                    public void onEvent(@NonNull SysMessage message) {
                        viewModel.onSysMessage(message);
                    }
                }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IM.getInstance()
                .observeSystemMessage(sysMessageObserver, false);
    }

    @Override
    public void clearMessages() {
        // Only starts FriendAddByPhoneActivity.
        startActivity(FriendAddByPhoneActivity.createIntent(this));
    }

    @Override
    public void finishView() {
        // The suggestions screen opens only with the contacts permission; without it the user gets
        // a toast instead.
        if (ContactUtils.hasContactsPermission(this))
            startActivity(FriendPerhapsActivity.newIntent(this));
        else
            ToastUtil.show(this, R.string.tip_no_contact_permission);
    }

    @Override
    public void showSysMessage(SysMessage message) {
        // A null message is ignored; otherwise its status is written back through IM.
        if (message != null)
            IM.getInstance()
                    .setSystemMessageStatus(message);

    }

    @Override
    public void showNotice(String userId, FriendRequestItemViewModel.AccountCallback callback) {
        List<String> accountIds = new ArrayList<>();
        accountIds.add(userId);
        // Wraps the single id in a list for the batch lookup; the callback fires only when exactly
        // one account comes back, so a null, empty or larger result never reaches it.
        IM.getInstance()
                .fetchUserInfo(accountIds, list -> {
                    if (list != null && list.size() == 1)
                        callback.onAccount(list.get(0));
                });
    }

    @Override
    public void showGroupInvite(String userId, FriendRequestItemViewModel.StatusCallback callback) {
        // Answers at once with whether the user is already a friend.
        callback.onStatus(IM.getInstance()
                .isMyFriend(userId));
    }

    @Override
    public void showFriendRequest(String userId, FriendRequestItemViewModel.BusyCallback callback, boolean isValidation) {
        // Only the latest callback is kept; a second request before the first result arrives
        // replaces it.
        this.addFriendCallback = callback;
        startActivityForResult(FriendDetailActivity.createIntent(this, null, null, userId, isValidation), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed detail screen leaves the request untouched; only request code 100
        // with a stored callback runs it.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 100 && addFriendCallback != null)
            addFriendCallback.run();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_new;
    }
}
