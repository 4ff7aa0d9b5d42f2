/*
 * Lists friends together with their relation privacy settings and opens a detail screen for one of
 * them. When that detail screen replies to request 100 with RESULT_OK, the view model reloads the
 * friend list, so the change shows on return.
 */
package com.alretix.vein.ui.mine.privacy.relation;

import android.app.Activity;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.RelationFriendListView;
import unnamed.RelationFriendListViewModel;

public class RelationPrivacyActivity extends BaseActivity implements RelationFriendListView {

    private RelationFriendListViewModel viewModel;

    @Override
    protected ActivityViewModel getViewModel() {

        if (viewModel == null) {
            viewModel = new RelationFriendListViewModel(this);
        }
        return viewModel;
    }

    @Override
    public void showFriend(String idString, String nickName, String avatarUrl, int privacyType) {
        // These four extra keys are the ones RelationPrivacyDetailActivity reads in getViewModel.
        // Renaming a key on only one side loses that value on the detail screen.
        Intent intent = new Intent(RelationPrivacyActivity.this, RelationPrivacyDetailActivity.class);
        intent.putExtra("idString", idString);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("privacyType", privacyType);
        // Request code 100 is the only one onActivityResult acts on.
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns skip the reload. The detail screen sets RESULT_OK only in setPrivacy.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                //refresh listData
                viewModel.loadFriends();
                break;

            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation_privacy;
    }

    @Override
    public int getRelationItemLayoutId() {
        return R.layout.item_mine_privacy_relation;
    }
}
