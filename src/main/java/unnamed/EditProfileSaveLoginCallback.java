/*
 * Login callback that runs the profile save when logged in, and otherwise hands itself to
 * LoginGuardHelper.handleLoginRequired.
 */
package unnamed;

final class EditProfileSaveLoginCallback implements LoginGuard.LoginCallback {
    private final EditProfileViewModel viewModel;

    EditProfileSaveLoginCallback(EditProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onLoggedIn() {
        viewModel.doSave();
    }

    @Override
    public void onLoggedOut() {
        LoginGuardHelper.handleLoginRequired(this);
    }
}
