/*
 * View contract that runs a contact search for a submitted phone string.
 */
package unnamed;

public interface ContactSearchView extends ReferralView2 {
    void search(String phone);
}
