/*
 * Screen contract for profile editing: page control, image display, loading state, the current
 * user, and one error hook for each failed validation.
 */
package unnamed;

import com.alretix.vein.model.common.UserEntity;

public interface EditProfileView extends DataRequestService {
    void closePage();
    void onProfileSaved();
    void showAvatar(String uri);
    void showBackground(String uri);
    void setLoading(boolean loading);
    UserEntity getCurrentUser();
    void showEmailInvalid();
    void showNickNameEmpty();
    void showBirthdayInvalid();
    void onLoginFailed();
}
