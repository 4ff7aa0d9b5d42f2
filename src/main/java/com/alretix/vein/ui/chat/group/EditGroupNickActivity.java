/*
 * Edits the user's own nickname within a group: the launch intent carries the group id and the old
 * nickname, and the ContactSearchPresenter built in getRequestHandler drives an input prefilled
 * with it. search sends the nickname to the IM service; on success the screen returns it with
 * RESULT_OK under key_result_name, and on failure it stays open with an invalid-nick tip.
 */
package com.alretix.vein.ui.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.ContactSearchPresenter;
import unnamed.ContactSearchView;
import unnamed.ReferralStatusViewModel;
import unnamed.ToastUtil;

/**
 * 群昵称编辑, 设置页面
 */
public class EditGroupNickActivity
        extends BaseActivity
        implements ContactSearchView {
    /**
     * Created lazily in getRequestHandler and reused after that.
     */
    private ContactSearchPresenter presenter;
    private String groupId;

    /**
     * The extra keys must match those read in parseIntent and getRequestHandler.
     */
    public static Intent createIntent(Context context,
                                      String groupId, String oldNickName) {
        Intent intent = new Intent(context, EditGroupNickActivity.class);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_old_nick_name", oldNickName);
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
            // Editable, at most 15 characters, with the first input filter on; prefilled with the
            // old nick.
            entity.setAllowEmpty(false)
                    .setAllowClear(true)
                    .setReadOnly(false)
                    .setMaxLength(15)
                    .setIcon(getString(R.string.title_edit_group_nick))
                    .setHint(getString(R.string.hint_enter_group_nick))
                    .setInitialText(getIntent().getStringExtra("key_old_nick_name"));
            // The presenter calls back into this view through search and onFinish.
            presenter = new ContactSearchPresenter(this, entity);
        }

        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_short_filed;
    }

    @Override
    public void onFinish() {
        // Shows the invalid-nickname tip.
        ToastUtil.show(this, R.string.tip_group_nick_invalid);
    }

    /**
     * Shows success, sets the result that ChatGroupActivity reads for request 104, and hands off
     * to release().
     */
    public void finishWithNick(String nick) {
        ToastUtil.show(this, R.string.edit_success);

        Intent intent = new Intent();
        intent.putExtra("key_result_name", nick);
        setResult(RESULT_OK, intent);

        release();
    }

    @Override
    public void search(String nick) {
        // The nickname is sent asynchronously, and only a true result closes the screen.
        IM.getInstance().updateGroupNickname(groupId, nick, (code, data, response) -> {
            // A null or false result leaves the screen open and shows a tip.
            if (null == data || !data) {
                ToastUtil.show(this, R.string.tip_group_nick_invalid);
                return;
            }

            finishWithNick(nick);
        });
    }
}
