/*
 * Login callback that fills the edit-profile fields from the current user when logged in, and
 * otherwise hands itself to LoginGuardHelper.handleLoginRequired.
 */
package unnamed;

final class EditProfileLoadLoginCallback implements LoginGuard.LoginCallback {
    private final EditProfileViewModel viewModel;

    EditProfileLoadLoginCallback(EditProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedIn() {
        viewModel.loadProfile();
    }

    @Override
    public void onLoggedOut() {
        LoginGuardHelper.handleLoginRequired(this);
    }
}
