/*
 * Creates a friend tag, optionally for one friend whose phone comes in the "friendPhone" extra.
 * parseIntent builds the presenter with that phone, so getViewModel returns null if it is asked
 * before parseIntent. openPicker launches the member picker with request code 1, and its
 * "selected_list" result goes to presenter.setPhones. The presenter reports validation failures
 * through the two toast methods and success through onTagCreated.
 */
package com.alretix.vein.ui.friends.createtag;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.friends.addmember.AddMemberActivity;

import java.util.ArrayList;

import unnamed.CreateTagView;
import unnamed.CreateTagViewModel;
import unnamed.ToastUtil;

public class CreateTagActivity extends BaseActivity implements CreateTagView {
    private CreateTagViewModel presenter;
    private String friendPhone;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateTagActivity.class);
    }

    /**
     * Variant for tagging a specific friend; the plain overload leaves friendPhone null.
     */
    public static Intent createIntent(Context context, String friendPhone) {
        Intent intent = new Intent(context, CreateTagActivity.class);
        intent.putExtra("friendPhone",friendPhone);
        return intent;
    }
    @Override
    protected ActivityViewModel getViewModel() {
        return presenter;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads from getIntent() instead of the parameter passed in.
        friendPhone = getIntent().getStringExtra("friendPhone");
        presenter = new CreateTagViewModel(this,friendPhone);
    }

    @Override
    public void openPicker() {
        startActivityForResult(AddMemberActivity.createIntent(this), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed because request code 1 is the only picker launch here; an OK
        // result from AddMemberActivity always carries the intent built in showTags.
        if(resultCode == RESULT_OK && requestCode==1) {
            ArrayList<String> selectList = data.getStringArrayListExtra("selected_list");
            presenter.setPhones(selectList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_tag;
    }

    @Override
    public void onTagCreated() {
        // Sets OK so FriendTagActivity, which launched this with request code 1, reloads its tags.
        setResult(RESULT_OK);
        release();
    }

    @Override
    public void showNameEmpty() {
        ToastUtil.show(this, R.string.please_fill_in_the_label_name);
    }

    @Override
    public void showMemberEmpty() {
        ToastUtil.show(this, R.string.add_label_member);
    }
}
