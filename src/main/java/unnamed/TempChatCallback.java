/*
 * Login callback for the temporary-chat dialog. Once logged in, it selects option 1 in the view;
 * when logged out, it hands off to LoginGuardHelper.
 */
package unnamed;

final class TempChatCallback implements LoginGuard.LoginCallback {
    private final PrivacySettingViewModel viewModel;

    TempChatCallback(PrivacySettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedIn() {
        viewModel.onTempChatSelected();
    }

    @Override
    public void onLoggedOut() {
        LoginGuardHelper.handleLoginRequired(this);
    }
}
