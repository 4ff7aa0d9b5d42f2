/*
 * Sends a friend request about a given FriendEntity through AddFriendViewModel, with this activity
 * as its view. The caller passes the entity and an optional prefilled message through
 * createIntent, and getViewModel reads both back once. On success, finishPage reports RESULT_OK,
 * which FriendDetailActivity passes on for its request 100.
 */
package com.alretix.vein.ui.detail.friend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;

import unnamed.AddFriendView;
import unnamed.AddFriendViewModel;
import unnamed.ToastUtil;

public class AddFriendActivity extends BaseActivity implements AddFriendView {
    private AddFriendViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    /**
     * getViewModel reads the entity back with getSerializableExtra, so it has to travel as a
     * Serializable. A null content means no message is preset.
     */
    public static Intent createIntent(Context context, FriendEntity entity, String content) {
        Intent intent = new Intent(context, AddFriendActivity.class);

        intent.putExtra("friend_entity", entity);
        intent.putExtra("generate_content", content);

        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

    }

    @Override
    protected ActivityViewModel getViewModel() {
        // The view model is built only once; later calls return the same instance.
        if (viewModel == null) {
            Intent args = getIntent();
            viewModel = new AddFriendViewModel(
                    this,
                    App.imId,
                    (FriendEntity) args.getSerializableExtra("friend_entity")
            );

            String content = args.getStringExtra("generate_content");
            // Null or empty content skips setMessage, so the view model keeps its own default
            // message.
            if (!TextUtils.isEmpty(content)) viewModel.setMessage(content);
        }
        return viewModel;
    }

    @Override
    public void showToast2(String maxLength) {
        // maxLength is put into the message_is_too_long format string.
        ToastUtil.show(this, getString(R.string.message_is_too_long, maxLength));
    }

    @Override
    public void finishPage() {
        // RESULT_OK tells the caller the request went out. It is set before release() so that the
        // caller receives it.
        setResult(RESULT_OK);
        ToastUtil.show(this, R.string.send_success);
        release();
    }
}
