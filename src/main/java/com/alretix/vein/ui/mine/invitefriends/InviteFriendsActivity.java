/*
 * Shows the invite screen and supplies the share content that InviteFriendsViewModel asks for
 * through InviteFriendsView. Each getter reads a string resource for the share text, title, link
 * or image.
 */
package com.alretix.vein.ui.mine.invitefriends;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.InviteFriendsView;
import unnamed.InviteFriendsViewModel;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements InviteFriendsView {

    /**
     * Created with the activity as its view when the field is initialized, and returned unchanged
     * by getViewModel.
     */
    private InviteFriendsViewModel presenter = new InviteFriendsViewModel(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return presenter;
    }

    @Override
    public String getShareText() {
        // The share text is the app name.
        return getString(R.string.app_name);
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.Invite_code_sharing);
    }

    @Override
    public String getShareUrl() {
        return getString(R.string.invite_code_sharing_url);
    }

    @Override
    public String getShareImageUrl() {
        return getString(R.string.invite_code_sharing_image_url);
    }
}
