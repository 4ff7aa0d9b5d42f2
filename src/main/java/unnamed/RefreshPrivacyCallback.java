/*
 * Login callback used on settings init. Once logged in, it reloads both privacy values from the
 * current user; when logged out, it hands off to LoginGuardHelper.
 */
package unnamed;

final class RefreshPrivacyCallback implements LoginGuard.LoginCallback {
    private final PrivacySettingViewModel viewModel;

    RefreshPrivacyCallback(PrivacySettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedIn() {
        viewModel.refreshScopes();
    }

    @Override
    public void onLoggedOut() {
        LoginGuardHelper.handleLoginRequired(this);
    }
}
