/*
 * Rating screen for an order that collects a star score and text, then reports success back to its
 * caller. createIntent packs the order ID, user type, avatar URL and name. getRequestHandler
 * creates the CommentViewModel lazily from those extras the first time it is called, choosing a
 * tip text by user type. onBindingCreated keeps the star widget, which getStarScore reads when the
 * view model asks for it. On success the screen returns RESULT_OK and finishes.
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
import unnamed.CommentEditBinding;
import unnamed.CommentView2;
import unnamed.CommentViewModel;
import unnamed.ToastUtil;

/**
 * 用户评价界面
 */
public class OrderCommentActivity extends BaseActivity implements CommentView2 {

    private CommentViewModel viewModel;
    private CommentView commentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    /**
     * The keys written here are the ones getRequestHandler reads, so they must stay in step.
     */
    public static Intent createIntent(Context context, String orderId, int userType, String avatarUrl, String name) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("key_order_id", orderId);
        intent.putExtra("key_user_type", userType);
        intent.putExtra("key_avatar_url", avatarUrl);
        intent.putExtra("key_name", name);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // The view model is built only once; later calls return the same instance.
        if (viewModel == null) {
            Intent intent = getIntent();
            String orderId = intent.getStringExtra("key_order_id");
            int userType = intent.getIntExtra("key_user_type", 1);
            String avatarUrl = intent.getStringExtra("key_avatar_url");
            String name = intent.getStringExtra("key_name");
            // User type 1, which is also the default when the extra is missing, selects the sell
            // tip; any other value selects the buy tip.
            String tip = getString(userType == 1 ? R.string.order_comment_tip_sell : R.string.order_comment_tip_buy);
            viewModel = new CommentViewModel(this, orderId, userType, avatarUrl, name, tip);
        }
        return viewModel;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        // getStarScore reads this widget, so it must not be called before the binding is created.
        commentView = ((CommentEditBinding) binding).commentView;
    }

    @Override
    public void onCommentSuccess() {
        ToastUtil.show(this, R.string.order_comment_success);
        // The caller gets RESULT_OK before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getStarScore() {
        // The numeric score is turned into a String for the view model.
        return String.valueOf(commentView.getScore());
    }

    @Override
    public void showLengthError(String length) {
        // The given length is placed into the too-long message.
        showToast(getString(R.string.order_comment_too_long, length));
    }

    @Override
    public void showCommentEmpty() {
        showToastById(R.string.order_comment_empty);
    }
}
