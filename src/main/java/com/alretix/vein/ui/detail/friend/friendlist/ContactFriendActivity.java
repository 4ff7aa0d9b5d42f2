/*
 * Shows a person reached from contacts through FriendDetailViewModel2. The view model is created
 * with the signed-in phone plus the user id, phone and IM id from the intent, and a
 * FriendDialogHelper shares that same view model. Picker screens reply through onActivityResult,
 * which hands each choice to the view model. When showFriendPhone is called, this screen hands
 * over to PlatformFriendActivity and closes.
 */
package com.alretix.vein.ui.detail.friend.friendlist;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityDataParser;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.edit.CityPickerActivity;

import unnamed.FriendDetailView2;
import unnamed.FriendDetailViewModel2;
import unnamed.FriendDialogHelper;

/**
 * 联系人添加的好友页面
 *
 */
public class ContactFriendActivity extends BaseActivity implements FriendDetailView2 {
    private FriendDetailViewModel2 viewModel;
    private FriendDialogHelper presenter;
    private String userId;
    private String phone;
    private String imId;

    /**
     * These are the same key strings PlatformFriendActivity uses, so ids stored under them read
     * back the same way there.
     */
    public static String userIdKey = "key_query_user_id";
    public static String phoneKey = "key_query_phone";
    public static String imIdKey = "key_query_im_id";

    public static Intent createIntent(Context context, String userId, String phone, String imId) {
        Intent intent = new Intent(context, ContactFriendActivity.class);
        intent.putExtra(userIdKey, userId);
        intent.putExtra(phoneKey, phone);
        intent.putExtra(imIdKey, imId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_contact;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra(userIdKey);
        phone = intent.getStringExtra(phoneKey);
        imId = intent.getStringExtra(imIdKey);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // The helper is created together with the view model, so getDialogHelper returns null
        // until this has run.
        if (viewModel == null) {
            viewModel = new FriendDetailViewModel2(this, App.phone, userId, phone, imId);
            presenter = new FriendDialogHelper(this, this, viewModel);
        }
        return viewModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 201:
                // Missing extras fall back to -1 for the index and null for the option id.
                int identityIndex = data.getIntExtra("selected_index", -1);
                String identityId = data.getStringExtra("selected_option_id");
                viewModel.onTypeChanged(identityIndex, identityId);
                break;
            case 202:
                int privacyType = data.getIntExtra("privacyType", -1);
                viewModel.setPrivacy(privacyType);
                break;
            case 303:
                // The parser's first two results go to setRemark, so it must return at least two
                // entries.
                String[] output = CityDataParser.parser(data);
                viewModel.setRemark(output[0], output[1]);
                break;
        }
    }

    @Override
    public void showFriendPhone(String userId, String phone, String imId) {
        startActivity(PlatformFriendActivity.createIntent(this, userId, phone, imId));
        // finish() drops this screen from the back stack, so going back from the platform page
        // skips it.
        finish();
    }

    @Override
    public void finishPage() {
        // The city picker's reply comes back as request 303 and is parsed in onActivityResult.
        startActivityForResult(new Intent(this, CityPickerActivity.class), 303);
    }

    @Override
    public FriendDialogHelper getDialogHelper() {
        return presenter;
    }
}
