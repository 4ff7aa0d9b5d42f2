/*
 * View contract for the privacy settings page: option selection, saved message, user-info failure.
 */
package unnamed;

public interface PrivacySettingView extends DataRequestService {
    void setSelectedOption(int selectedIndex);
    void showSavedMessage();
    void showUserInfoFailed();
}
