/*
 * Supplies the title, text, link and image that the invite share is built from.
 */
package unnamed;

public interface InviteFriendsView extends DataRequestService {
    String getShareText();
    String getShareTitle();
    String getShareUrl();
    String getShareImageUrl();
}
