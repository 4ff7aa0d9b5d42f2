/*
 * Callbacks the password update screen receives from its view model.
 */
package unnamed;

public interface UpdatePwdView extends MessageView {
    void showPhoneError();

    void onPasswordUpdated(String newPassword);
}
