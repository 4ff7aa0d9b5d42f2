/*
 * Lists friend tags in one of two modes, chosen by whether a non-blank "friend_phone" extra is
 * present. With a phone, picking a tag assigns it to that friend through the presenter, and
 * creating a tag passes the phone on. Without one, picking a tag opens its member list and
 * creating a tag starts empty. Child screens are launched with request code 1, and an OK result
 * from them makes the presenter reload.
 */
package com.alretix.vein.ui.friends.friendtag;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.friends.createtag.CreateTagActivity;
import com.alretix.vein.ui.friends.friendlistbytag.FriendListByTagActivity;

import unnamed.FriendTagView;
import unnamed.FriendTagViewModel;
import unnamed.ToastUtil;

public class FriendTagActivity extends BaseActivity implements FriendTagView {
    private final FriendTagViewModel presenter = new FriendTagViewModel(this);
    /**
     * Null unless the extra is present; set in getViewModel.
     */
    private String friendPhone;

    public static Intent createIntent(Context context, String friendPhone) {
        Intent intent = new Intent(context, FriendTagActivity.class);
        intent.putExtra("friend_phone", friendPhone);
        return intent;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // The phone is taken only when the intent carries a non-null extra, so an earlier value is
        // never overwritten with null.
        if (getIntent() != null && getIntent().getStringExtra("friend_phone") != null) {
            friendPhone = getIntent().getStringExtra("friend_phone");
        }
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_tag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both CreateTagActivity and FriendListByTagActivity return through request code 1, so
        // either one's OK triggers the reload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            presenter.reload();
        }
    }


    @Override
    public void updateTag(String index, String tagName) {
        // A whitespace-only phone counts as absent: "  " trims to "" and opens the tag's member
        // list.
        if (friendPhone != null && !"".equals(friendPhone.trim())) {
            // Here index is used as the tag id and the tag is assigned to the friend directly,
            // with no new screen.
            presenter.updateTag(index, friendPhone);
        } else {
            // index goes through as the "tagId" extra of the member-list screen.
            startActivityForResult(FriendListByTagActivity.createIntent(this, index, tagName), 1);
        }
    }

    @Override
    public void openCreate() {
        if (friendPhone != null && !"".equals(friendPhone.trim())) {
            // Same blank check as updateTag, so both actions choose the same mode.
            startActivityForResult(CreateTagActivity.createIntent(this, friendPhone), 1);
        } else {
            startActivityForResult(CreateTagActivity.createIntent(this), 1);
        }

    }

    @Override
    public void showTagAddFailed() {
        ToastUtil.show(this, R.string.add_tag_failure);
    }

    @Override
    public void showTagAddSucceeded() {
        ToastUtil.show(this, R.string.add_tag_success);
    }
}
