package unnamed;

/**
 * Verification screen view adding close, empty-name, prefill and error display.
 */
public interface VerificationView extends MessageView {

    void close2();

    void showNameEmpty();

    void fillInputs(String phone, String name);

    void showError(String errorText);
}
