/*
 * Handles the feedback screen's submit button. It copies the activity's feedbackInput text into
 * content before checking login, rejects blank text, and posts it with App.userId. Only a SUCCESS
 * result is passed on, to onFeedbackSubmitted; failures get no handling here.
 */
package unnamed;

import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.ui.mine.systemsetting.userfeedback.UserFeedbackActivity;

public class UserFeedbackViewModel extends BaseViewModel<UserFeedbackView> implements ActivityViewModel {

	public final ObservableFieldNotify<String> content = new ObservableFieldNotify<>();
	private final UserFeedbackActivity activity;

	public UserFeedbackViewModel(UserFeedbackActivity activity, UserFeedbackView view) {
		super(view);
		this.activity = activity;
	}

	@Override
	public BaseViewModel getRequestHandler() {
		return this;
	}

	@Override
	public void onLifeCycle(LifeCycleEnum lifeCycle) {
		LifeCycleDispatcher.dispatch(this, lifeCycle);
	}

	/**
	 * Clicks on any view other than v_btn_submit are ignored.
	 */
	public void click(View v) {
		if (v.getId() == R.id.v_btn_submit) {
			submit();
		}
	}

	private void submit(){
		content.set(activity.feedbackInput.getText().toString());
		if (App.appInitializer.loggedIn) {
			// Text made only of whitespace counts as empty, so "   " shows the empty notice.
			if (content.get() == null || content.get().trim().isEmpty()) {
				getView().showEmpty();
				return;
			}
			postFeedback();
		} else {
			getView().showNotLoggedIn();
		}
	}

	private void postFeedback() {
		getView().requestHttp(AccountService.postUserFeedback(
				App.userId,
				content.get()
			)).emptyCallback(this::onFeedbackResult);
	}

	private void onFeedbackResult(ResultEnum result, String message) {
		switch (result) {
			case SUCCESS:
				getView().onFeedbackSubmitted();
				break;
		}
	}


}
