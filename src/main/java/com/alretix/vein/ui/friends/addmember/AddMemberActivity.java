/*
 * Lets the user pick friends, starting from the phone list in the "array_friend_phones" extra.
 * createIntent does not put that extra, so screens opened through it start with no selection. The
 * presenter reports an empty choice through showEmpty. It hands the final choice to showTags,
 * which stores it as the OK result under "selected_list" for the caller's onActivityResult.
 */
package com.alretix.vein.ui.friends.addmember;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.FriendTagEditView;
import unnamed.PrivacyChooseFriendLayouts;
import unnamed.TagSelectViewModel;
import unnamed.ToastUtil;

public class AddMemberActivity extends BaseActivity implements FriendTagEditView {

    private TagSelectViewModel presenter;

    @Override
    protected void parseIntent(Intent intent) {
        // Only delegates; this screen reads its extra lazily in getViewModel instead.
        super.parseIntent(intent);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Built lazily on the first call and reused afterwards, so the extra is read only once.
        if (presenter == null) {
            ArrayList<String> phones = getIntent().getStringArrayListExtra("array_friend_phones");
            // When the list counts as empty, a new mutable list replaces it before it reaches the
            // presenter.
            if (CommonUtils.isEmptyList(phones)) {
                phones = new ArrayList<>();
            }
            presenter = new TagSelectViewModel(this);
            presenter.setSelectedFriendIds(phones);
        }
        return presenter;
    }

    @Override
    public void showEmpty() {
        ToastUtil.show(this, R.string.privacy_tip_choose_tip);
    }

    @Override
    public void showTags(ArrayList<String> selectList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selected_list", selectList);
        // Only records the result; the screen is not finished here.
        setResult(RESULT_OK, intent);
    }

    public static Intent createIntent(Context context){
        return  new Intent(context, AddMemberActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public int getItemLayoutId() {
        // The row layout is chosen through a helper rather than fixed.
        return PrivacyChooseFriendLayouts.getPrivacyChooseFriendLayoutId(this);
    }
}
