/*
 * Callbacks for posting a message: length error and sent text display.
 */
package unnamed;

public interface NeedMessageView extends DataRequestService {

    void showLengthError(String maxLength);

    void showSentMessage(String draft);
}
