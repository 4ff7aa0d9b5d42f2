package unnamed;

/**
 * Verification screen view adding register, terms of service, prefill and error display.
 */
public interface VerificationView extends MessageView {

    void openRegister();

    void openTermsOfService();

    void fillInputs(String phone, String name);

    void showError(String errorText);
}
