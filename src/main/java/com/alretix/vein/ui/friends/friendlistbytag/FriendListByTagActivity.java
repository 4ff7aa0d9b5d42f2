/*
 * Shows the friends under one tag, identified by the "tagId" and "tagName" extras. getViewModel
 * pushes both extras into the presenter on every call. Adding members goes through the member
 * picker (request code 1), whose selection goes to presenter.updateFriends. Both the close hook
 * and the back key ask the presenter to rename the tag instead of finishing directly.
 */
package com.alretix.vein.ui.friends.friendlistbytag;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.friends.addmember.AddMemberActivity;

import java.util.ArrayList;

import unnamed.FriendTagListView;
import unnamed.FriendTagListViewModel;
import unnamed.ToastUtil;

public class FriendListByTagActivity extends BaseActivity implements FriendTagListView {
    private final FriendTagListViewModel presenter = new FriendTagListViewModel(this);

    @Override
    protected ActivityViewModel getViewModel() {
        // The extras are re-read and re-applied on every call, not cached.
        String tagId = getIntent().getStringExtra("tagId");
        String tagName = getIntent().getStringExtra("tagName");
        presenter.setTagId(tagId);
        presenter.setTagName(tagName);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list_by_tag;
    }

    public static Intent createIntent(Context context, String tagId, String tagName) {
        Intent intent = new Intent(context, FriendListByTagActivity.class);
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName", tagName);
        return intent;
    }

    @Override
    public void refresh() {
        // Marks the result OK so the tag list that launched this screen reloads when it returns.
        setResult(RESULT_OK);
    }

    @Override
    public void showTagNameEmpty() {
        ToastUtil.show(this, getString(R.string.please_fill_in_the_label_name));
    }

    public void addFriendTag(View view) {
        startActivityForResult(AddMemberActivity.createIntent(this), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 carries "selected_list"; anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> selectList = data.getStringArrayListExtra("selected_list");
            presenter.updateFriends(selectList);
        }
    }


    @Override
    protected void closeActivity() {
        presenter.renameTag();
    }

    /**
     * super is not called, so back does not finish the screen on its own; what happens next is
     * left to the presenter.
     */
    @Override
    public void onBackPressed() {
        presenter.renameTag();
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
