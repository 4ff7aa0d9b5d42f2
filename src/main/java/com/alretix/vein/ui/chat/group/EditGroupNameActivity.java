/*
 * Edits a group's name: the launch intent carries the group id and the old name, and the
 * ContactInputPresenter built in getRequestHandler drives an input prefilled with that name.
 * addContact sends the new name to the IM service; on success the screen returns it with
 * RESULT_OK, and on failure it stays open with a tip.
 */
package com.alretix.vein.ui.chat.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.ContactInputPresenter;
import unnamed.ContactInputView;
import unnamed.ReferralStatusViewModel;
import unnamed.ToastUtil;

/**
 * 编辑群名
 */
public class EditGroupNameActivity
        extends BaseActivity
        implements ContactInputView {
    /**
     * Created lazily in getRequestHandler and reused after that.
     */
    private ContactInputPresenter presenter;
    private String groupId;

    /**
     * The extra keys must match those read in parseIntent and getRequestHandler.
     */
    public static Intent createIntent(Context context,
                                      String groupId, String oldName) {
        Intent intent = new Intent(context, EditGroupNameActivity.class);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_old_group_name", oldName);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // Read from getIntent() rather than from the intent parameter.
        groupId = getIntent().getStringExtra("key_group_id");
    }

    @Override
    @NonNull
    protected BaseViewModel getRequestHandler() {
        if (presenter == null) {
            ReferralStatusViewModel.Builder entity = new ReferralStatusViewModel.Builder();
            // Editable, at most 20 characters, with the second input filter on; prefilled with the
            // old name.
            entity.setAllowEmpty(true)
                    .setAllowClear(false)
                    .setReadOnly(false)
                    .setMaxLength(20)
                    .setIcon(getString(R.string.title_edit_group_name))
                    .setHint(getString(R.string.hint_enter_group_name))
                    .setInitialText(getIntent().getStringExtra("key_old_group_name"));
            // The presenter calls back into this view through addContact and onFinish.
            presenter = new ContactInputPresenter(this, entity);
        }

        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_short_filed;
    }

    @Override
    public void onFinish() {
        // Shows the empty-name tip.
        ToastUtil.show(this, R.string.tip_group_name_is_empty);
    }

    /**
     * Shows success, sets the result that ChatGroupActivity reads for request 103, and hands off
     * to release().
     */
    public void finishWithName(String name) {
        ToastUtil.show(this, R.string.edit_success);

        Intent intent = new Intent();
        intent.putExtra("key_result_name", name);
        setResult(RESULT_OK, intent);

        release();
    }

    @Override
    public void addContact(String name) {
        // The new name is sent asynchronously, and the screen only closes from the callback once
        // the update succeeds.
        IM.getInstance().updateGroupName(groupId, name, (code, data, response) -> {
            // A null or false result leaves the screen open and shows a tip.
            if (null == data || !data) {
                ToastUtil.show(this, R.string.save_failure);
                return;
            }

            finishWithName(name);
        });
    }
}
