/*
 * View for a length-limited text input: hint, maximum length and text.
 */
package unnamed;

public interface InputLimitView extends DataRequestService {

    void showHint(String hint);

    int getMaxLength();

    String getText();
}
