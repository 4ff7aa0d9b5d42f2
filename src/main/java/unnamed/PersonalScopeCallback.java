/*
 * Login callback for the personal-scope dialog. Once logged in, it selects option 0 in the view;
 * when logged out, it hands off to LoginGuardHelper.
 */
package unnamed;

final class PersonalScopeCallback implements LoginGuard.LoginCallback {
    private final PrivacySettingViewModel viewModel;

    PersonalScopeCallback(PrivacySettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedIn() {
        viewModel.onPersonalScopeSelected();
    }

    @Override
    public void onLoggedOut() {
        LoginGuardHelper.handleLoginRequired(this);
    }
}
