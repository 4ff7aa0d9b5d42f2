/*
 * Backs a quick "publish a need" form with bound title, price and duration fields. checkLoginState
 * sends a logged-in user to the full publish screen and closes this one. submit checks login, then
 * validates the fields in order, stopping at the first failure, posts the need with App.userId,
 * and finishes the screen on success or failure.
 */
package unnamed;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.WxMiniObjectEntity;

public class SimpleNeedViewModel extends BaseViewModel<QuickPublishRequirementView> implements ActivityViewModel {

	public final ObservableField<String> title = new ObservableField<>();
	/**
	 * Price and duration start as "" rather than null; an empty value fails its check through
	 * TextUtils.isEmpty.
	 */
	public final ObservableField<String> price = new ObservableField<>("");
	public final ObservableField<String> duration = new ObservableField<>("");

	public SimpleNeedViewModel(QuickPublishRequirementView view) {
		super(view);
	}

	@Override
	public BaseViewModel getRequestHandler() {
		return this;
	}

	@Override
	public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
		LifeCycleDispatcher.dispatch(this, lifeCycle);
	}

	public void checkLoginState() {
		if (App.appInitializer.loggedIn) {
			getView().openPublishRequirement();
			getView().finish();
		} else {
			getView().showNotLoggedIn();
		}
	}

	public void submit() {
		if (App.appInitializer.loggedIn) {
			if (title.get() == null || "".equals(title.get().trim())) {
				getView().showTitleEmpty();
				return;
			}
			// Valid prices run from 100 up to but not including 100000. For example, "99" fails,
			// "100" passes, "100000" fails, and "abc" parses to -1 and fails.
			if (TextUtils.isEmpty(price.get()) || parseNumber(price.get()) < 100 || parseNumber(price.get()) >= 100000) {
				getView().showPriceInvalid();
				return;
			}
			// Duration must be 3 to 99 inclusive, so "2" and "100" fail.
			if (TextUtils.isEmpty(duration.get()) || parseNumber(duration.get()) < 3 || parseNumber(duration.get()) > 99) {
				getView().showDurationInvalid();
				return;
			}
			submitNeed();
		} else {
			getView().showNotLoggedIn();
		}
	}

	/**
	 * Non-numeric text returns -1, which is below both lower bounds, so it always counts as
	 * invalid.
	 */
	private static int parseNumber(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void submitNeed() {
		getView().requestHttpTyped(WxMiniObjectEntity.class,
				MyPublishService.postAddSimpleNeed(title.get(), String.valueOf(price.get()), App.userId, String.valueOf(duration.get())))
			.entityCallback(this::onSubmitResult);
	}

	/**
	 * Success opens the share screen with the "requirement" tag and the entity. Both success and
	 * failure finish this screen.
	 */
	private void onSubmitResult(ResultEnum result, WxMiniObjectEntity entity, String message) {
		switch (result) {
			case SUCCESS:
				getView().openMyShare("requirement", entity);
				getView().finish();
				break;
			case REQUEST_FAILURE:
			case FAILURE:
				getView().showSubmitFailed();
				getView().finish();
				break;
		}
	}

	@Override
	public void init() {

	}
}
