/*
 * Edits a friend's remark through RemarkViewModel, which is seeded with the signed-in phone and
 * the friend's user id, phone and current remark from the intent. A saved remark goes back to the
 * caller as the remarkName extra with RESULT_OK. PlatformFriendActivity reads that extra for its
 * request 203.
 */
package com.alretix.vein.ui.detail.friend.friendlist;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.RemarkView;
import unnamed.RemarkViewModel;
import unnamed.ToastUtil;

/**
 * 好友备注名
 *
 */
public class EditRemarkActivity extends BaseActivity implements RemarkView {
    private RemarkViewModel viewModel;

    /**
     * The argument order is phone, user id, remark, while the view model takes the user id before
     * the phone.
     */
    public static Intent createIntent(Context context, String phone, String useId, String remark) {
        Intent intent = new Intent(context, EditRemarkActivity.class);

        intent.putExtra("friend_phone", phone);
        intent.putExtra("friend_user_id", useId);
        intent.putExtra("friend_remark", remark);

        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_edit_remark;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new RemarkViewModel(this,
                    App.phone,
                    getIntent().getStringExtra("friend_user_id"),
                    getIntent().getStringExtra("friend_phone"),
                    getIntent().getStringExtra("friend_remark")
            );
        }
        return viewModel;
    }

    @Override
    public void onRemarkSaved(String newRemark) {
        Intent intent = new Intent();
        intent.putExtra("remarkName", newRemark);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishEdit() {
        // Only shows the tip_remark_empty hint, and the screen stays open.
        ToastUtil.show(this, R.string.tip_remark_empty);
    }
}
