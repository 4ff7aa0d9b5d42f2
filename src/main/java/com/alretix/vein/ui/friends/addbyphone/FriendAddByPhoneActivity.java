/*
 * Screen for finding a friend by phone number. The presenter does the lookup and calls openFriend
 * with the match, which opens that friend's detail screen.
 */
package com.alretix.vein.ui.friends.addbyphone;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

import unnamed.BaseViewModel;
import unnamed.FriendSearchView;
import unnamed.FriendSearchViewModel;

/**
 * 类功能描述：添加好友通过手机号
 */

public class FriendAddByPhoneActivity extends BaseActivity implements FriendSearchView {

    /**
     * Created with the activity and handed to the base class as its request handler.
     */
    private final FriendSearchViewModel presenter = new FriendSearchViewModel(this);

    /**
     * Needs no extras; everything the screen uses comes from the presenter.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FriendAddByPhoneActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_add_by_phone;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }


    /**
     * The id, name and IM id are passed on unchanged to the detail screen.
     */
    @Override
    public void openFriend(String id, String name, String imId) {
        startActivity(FriendDetailActivity.createIntent(this, id, name, imId));
    }
}
