/*
 * Feedback screen whose view model is built when the activity is created, with this activity as
 * both arguments. The text box from the bound layout is exposed once binding completes. The view
 * callbacks show toasts for empty input and for a user who is not logged in. After a successful
 * submit, it shows a toast and then calls release.
 */
package com.alretix.vein.ui.mine.systemsetting.userfeedback;

import android.databinding.ViewDataBinding;
import android.widget.EditText;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.FeedbackBinding;
import unnamed.ToastUtil;
import unnamed.UserFeedbackView;
import unnamed.UserFeedbackViewModel;

public class UserFeedbackActivity extends BaseActivity implements UserFeedbackView {

    public EditText feedbackInput;

    /**
     * Set by a field initializer, so getViewModel always returns this same instance, even before
     * onCreate.
     */
    private final UserFeedbackViewModel feedbackViewModel = new UserFeedbackViewModel(this, this);

    @Override
    protected ActivityViewModel getViewModel() {
        return feedbackViewModel;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        // feedbackInput stays null until this runs. The cast requires that the layout's binding is
        // a FeedbackBinding.
        feedbackInput = ((FeedbackBinding) binding).feedbackEdit;
    }


    //region UserFeedbackView
    @Override
    public void showEmpty() {
        ToastUtil.show(this, getString(R.string.user_feedback_text));
    }

    @Override
    public void showNotLoggedIn() {
        ToastUtil.show(this, getString(R.string.parent_is_not_logged_in));
    }

    @Override
    public void onFeedbackSubmitted() {
        ToastUtil.show(this, R.string.submit_successfully);
        // release runs after the success toast has been queued.
        release();
    }
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }
}
