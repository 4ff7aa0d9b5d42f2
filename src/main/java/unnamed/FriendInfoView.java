/*
 * Callbacks for a contact info page: phone display and placeholder text.
 */
package unnamed;

public interface FriendInfoView extends DataRequestService {

    void showPhones(String phone1, String phone2);

    void showPhone(String phone);

    String getEmptyText();
}
