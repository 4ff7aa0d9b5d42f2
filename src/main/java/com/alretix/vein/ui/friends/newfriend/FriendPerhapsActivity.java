/*
 * Shows people the user may know, built from the phone numbers in the device contacts. refreshList
 * loads the contacts and feeds the numbers to PerhapsFriendListViewModel, which calls back through
 * the PerhapsFriendView methods to open an add-friend form or a friend's detail page. Both screens
 * are started with request code 100, and a RESULT_OK reply runs the add-friend callback saved by
 * showAddFriendDialog.
 */
package com.alretix.vein.ui.friends.newfriend;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

import unnamed.PerhapsFriendItemViewModel;
import unnamed.PerhapsFriendView;
import unnamed.PerhapsFriendListViewModel;
import unnamed.BaseViewModel;
import unnamed.ContactsQueryHandler;
import unnamed.ContactUtils;

public class FriendPerhapsActivity extends BaseActivity implements PerhapsFriendView {

    public static Intent newIntent(Context context) {
        return new Intent(context, FriendPerhapsActivity.class);
    }

    private PerhapsFriendListViewModel viewModel;
    private PerhapsFriendItemViewModel.AddFriendCallback pendingCallback;
    private ContactsQueryHandler.ContactsResultListener permissionCallback;

    @Override
    @NonNull
    protected BaseViewModel getRequestHandler() {
        // Created on the first call and reused, so every caller and refreshList work with the same
        // view model.
        if (viewModel == null)
            viewModel = new PerhapsFriendListViewModel(this);
        return viewModel;
    }

    @Override
    public void refreshList() {
        // The listener is kept in a field until onDestroy; once ContactUtils delivers the phone
        // numbers they go to the view model.
        permissionCallback = phones -> viewModel.loadPerhapsFriends(phones);
        ContactUtils.loadContacts(this, permissionCallback);
    }

    @Override
    public void showAddFriendDialog(FriendEntity entity, PerhapsFriendItemViewModel.AddFriendCallback callback) {
        this.pendingCallback = callback;
        startActivityForResult(AddFriendActivity.createIntent(this, entity, null), 100);
    }

    @Override
    public void showFriend(FriendEntity entity) {
        // Uses the same request code as the add-friend form, so a RESULT_OK from this detail page
        // also runs any callback left by an earlier showAddFriendDialog.
        startActivityForResult(FriendDetailActivity.createIntent(this, entity.getUserId(), entity.getPhone(), entity.getIMId()), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With both references cleared, a result arriving after destruction has no callback to
        // run.
        this.permissionCallback = null;
        this.pendingCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: after showAddFriendDialog, a RESULT_OK for code 100 runs onAccepted; any other
        // result code returns here.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 100 && pendingCallback != null)
            pendingCallback.onAccepted();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_perhaps;
    }
}
