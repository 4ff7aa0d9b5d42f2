/*
 * Holds the user's personal-info scope and temporary-chat level as observables, taken from
 * App.currentUser or set to 2 when no user is set. Init and both dialog openers go through
 * runWithConfirm. It wraps LoginGuard.runWithLogin with a user-info callback that reloads the
 * settings and a login callback that decides the next step. Each setter sends its update request
 * and writes to App.currentUser and the observable only on SUCCESS.
 */
package unnamed;

import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.model.mine.privacy.PersonalPrivacyService;

public class PrivacySettingViewModel extends BaseViewModel<PrivacySettingView> implements ActivityViewModel {
    public final ObservableInt personalInfoScope = new ObservableInt(App.currentUser == null? 2 : App.currentUser.getPersonalInfoScope());
    /**
     * Field initialisers run in textual order, so this copies the value the observable above has
     * just received.
     */
    private int personalScope = personalInfoScope.get();
    public final ObservableInt tempChatLevel = new ObservableInt(App.currentUser == null ? 2 : App.currentUser.getTempChatLevel());
    private int tempChatLevelValue = tempChatLevel.get();

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return self();
    }

    public PrivacySettingViewModel(PrivacySettingView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // On init the login callback is RefreshPrivacyCallback, which reloads both values once the
        // user is logged in.
        runWithConfirm(new RefreshPrivacyCallback(this));
    }

    public void openPersonalScopeDialog() {
        runWithConfirm(new PersonalScopeCallback(this));
    }

    final void onPersonalScopeSelected() {
        // Index 0 is the personal-scope option; onTempChatSelected uses 1.
        getView().setSelectedOption(0);
    }

    /**
     * The choice is stored before the request, but the observable and App.currentUser change only
     * on success. The callback applies the value passed to this call.
     */
    public void setPersonalScope(int personalScope) {
        this.personalScope = personalScope;
        getView().requestHttp(PersonalPrivacyService.updatePersonInfoScope(personalScope))
                .emptyCallback((result, message) -> {
                    switch (result) {
                        case SUCCESS:
                            App.currentUser.setPersonalInfoScope(personalScope);
                            personalInfoScope.set(personalScope);
                            break;
                    }
                });
    }

    public void openTempChatDialog() {
        runWithConfirm(new TempChatCallback(this));
    }

    final void onTempChatSelected() {
        getView().setSelectedOption(1);
    }

    public void setTempChatLevel(int tempChatLevel) {
        this.tempChatLevelValue = tempChatLevel;
        getView().requestHttp(PersonalPrivacyService.updateTempChatLevel(this.tempChatLevelValue))
                .emptyCallback((result, message) -> {
                    switch (result) {
                        case SUCCESS:
                            // Inside the lambda, tempChatLevel is the int parameter, which shadows
                            // the field, so the observable has to be reached as
                            // this.tempChatLevel.
                            App.currentUser.setTempChatLevel(tempChatLevel);
                            this.tempChatLevel.set(tempChatLevel);
                            break;
                    }
                });
    }

    public void dismiss() {
        getView().showSavedMessage();
    }

    private void loadSettings() {
        // Requires App.currentUser to be set; it is reached from the user-info success callback
        // and, through refreshScopes, from RefreshPrivacyCallback.
        personalInfoScope.set(App.currentUser.getPersonalInfoScope());
        tempChatLevel.set(App.currentUser.getTempChatLevel());
    }

    /**
     * If user info loads, the settings reload; if not, the view is told. The callback is given to
     * LoginGuard for the login outcome.
     */
    private void runWithConfirm(LoginGuard.LoginCallback callback) {
        LoginGuard.runWithLogin(getView(), new LoginGuard.UserInfoCallback() {
            @Override
            public void onSuccess() {
                loadSettings();
            }

            @Override
            public void onFailure() {
                getView().showUserInfoFailed();
            }
        }, callback);
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        LifeCycleDispatcher.dispatch(this, lce);
    }

    @NonNull
    public PrivacySettingViewModel self() {
        return this;
    }

    /**
     * Package-private entry point for RefreshPrivacyCallback that reuses loadSettings.
     */
    final void refreshScopes() {
        loadSettings();
    }
}
