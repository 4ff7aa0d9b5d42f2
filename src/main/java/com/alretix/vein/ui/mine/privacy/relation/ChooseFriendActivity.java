/*
 * Hosts the friend picker for a relation privacy rule. Its view model is built from the launching
 * intent's extras on first request. The choice goes back to the caller as a RESULT_OK intent that
 * uses the same target_type and array_friend_phones keys the picker was started with, and then the
 * screen finishes.
 */
package com.alretix.vein.ui.mine.privacy.relation;

import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.PrivacyChooseFriendLayouts;
import unnamed.RelationPrivacyView;
import unnamed.RelationPrivacyViewModel;
import unnamed.ToastUtil;

public class ChooseFriendActivity extends BaseActivity implements RelationPrivacyView {


    private RelationPrivacyViewModel viewModel;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected ActivityViewModel getViewModel() {

        // The extras are read only once, when the view model is first created; target_type
        // defaults to 0 when it is absent.
        if (viewModel == null) {
            Intent intent = getIntent();
            String userName = intent.getStringExtra("friend_phone");
            int privacyType = intent.getIntExtra("target_type", 0);
            ArrayList<String> friends = intent.getStringArrayListExtra("array_friend_phones");
            // When CommonUtils.isEmptyList accepts the extra, init receives a fresh ArrayList
            // instead of it.
            if (CommonUtils.isEmptyList(friends))
                friends = new ArrayList<>();
            viewModel = new RelationPrivacyViewModel(this);
            viewModel.init(userName, privacyType, friends);
        }
        return viewModel;
    }

    @Override
    public void closeDialog() {
        // Shows the choose-friends hint toast and does not close anything.
        ToastUtil.show(this, R.string.privacy_tip_choose_tip);
    }

    @Override
    public void showPrivacyList(int privacyType, ArrayList<String> selectedPhones) {
        Intent intent = new Intent();
        // RelationPrivacyDetailActivity reads these two keys for request 100, so they must match
        // the keys used there.
        intent.putExtra("target_type", privacyType);
        intent.putStringArrayListExtra("array_friend_phones", selectedPhones);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_friend;
    }

    @Override
    public int getItemLayoutId() {
        return PrivacyChooseFriendLayouts.getPrivacyChooseFriendLayoutId(this);
    }
}
