/*
 * Read-only view of an order's rating that shows the stars and rating data but does not let the
 * user change them. getRequestHandler builds FeedBackViewModel lazily from the same four extras
 * that createIntent writes. onBindingCreated keeps the star widget and locks it. The view model
 * later pushes the saved rating through showStarLevel.
 */
package com.alretix.vein.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.ui.widget.star.CommentView;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.FeedBackView;
import unnamed.FeedBackViewModel;
import unnamed.FeedbackDetailBinding;

public class OrderViewCommentActivity extends BaseActivity implements FeedBackView {

    private FeedBackViewModel viewModel;
    private CommentView commentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_view_comment;
    }

    public static Intent createIntent(Context context, String orderId, int userType, String avatarUrl, String name) {
        Intent intent = new Intent(context, OrderViewCommentActivity.class);
        intent.putExtra("key_order_id", orderId);
        intent.putExtra("key_user_type", userType);
        intent.putExtra("key_avatar_url", avatarUrl);
        intent.putExtra("key_name", name);
        return intent;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        commentView = ((FeedbackDetailBinding) binding).commentView;
        // Locks the stars at creation so the user cannot change them while the saved rating is
        // shown.
        commentView.setCanUpdate(false);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Built on first call only; a missing user type defaults to 1.
        if (viewModel == null) {
            Intent intent = getIntent();
            String orderId = intent.getStringExtra("key_order_id");
            int userType = intent.getIntExtra("key_user_type", 1);
            String avatarUrl = intent.getStringExtra("key_avatar_url");
            String name = intent.getStringExtra("key_name");
            viewModel = new FeedBackViewModel(this, orderId, userType, avatarUrl, name);
        }
        return viewModel;
    }

    @Override
    public void showStarLevel(int level) {
        // Updates are enabled only around setScore and turned off again, so the stars stay locked
        // as onBindingCreated left them.
        commentView.setCanUpdate(true);
        commentView.setScore(level);
        commentView.setCanUpdate(false);
    }
}
