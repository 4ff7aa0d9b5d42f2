package unnamed;

/**
 * Verification screen view adding register, terms of service, IM login and password reset.
 */
public interface VerificationView extends MessageView {

    void openRegister();

    void openTermsOfService();

    void loginIm(String imId, String imToken);

    void openResetPassword(String phone);
}
