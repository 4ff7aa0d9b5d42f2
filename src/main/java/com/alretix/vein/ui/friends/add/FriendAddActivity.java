/*
 * Hosts the add-friend screen, whose presenter drives the page through the refreshable-view
 * callback. That callback opens the add-by-phone screen.
 */
package com.alretix.vein.ui.friends.add;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.friends.addbyphone.FriendAddByPhoneActivity;

import unnamed.BaseViewModel;
import unnamed.RefreshableView;
import unnamed.RefreshViewModel;

public class FriendAddActivity extends BaseActivity implements RefreshableView {

    private final RefreshViewModel presenter = new RefreshViewModel(this);

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_add;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }


    /**
     * Despite the callback name, nothing is reloaded here; it navigates to the phone-number add
     * screen.
     */
    @Override
    public void refresh() {
        startActivity(FriendAddByPhoneActivity.createIntent(this));
    }
}
