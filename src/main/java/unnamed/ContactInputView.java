/*
 * View contract that receives a phone number to add as a contact.
 */
package unnamed;

public interface ContactInputView extends ReferralView2 {
    void addContact(String phone);
}
