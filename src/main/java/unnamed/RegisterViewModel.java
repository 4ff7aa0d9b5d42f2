/*
 * Extends the login model into a registration form. It adds a name field checked by validatePhone,
 * a captcha field, and password strength and visibility, and loginEnabled needs all five validity
 * flags. register sends the form to the server and, on success, logs straight in with the phone
 * and password captured when register started.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;

public class RegisterViewModel extends LoginViewModel {
    public final ObservableInt pwdStrength = new ObservableInt();   //密码强度
    public final ObservableField<String> phone3 = new ObservableField<>(); //电话号码
    public final ObservableFieldNotify<Integer> passwordLength = new ObservableFieldNotify<>();   //密码长度
    public final ObservableField<String> verifyCode = new ObservableField<>();  //验证码
    public final ObservableBoolean passwordVisible = new ObservableBoolean();   //密码可视化

    private boolean phoneValid2;      //手机可用
    private boolean codeValid;        //验证码可用

    public RegisterViewModel(@NonNull VerificationView view) {
        super(view, "regist");
    }

    /**
     * 验证手机号码是否可用
     */
    public final void validatePhone() {
        // phone3 is checked with isValidName, not as a phone number.
        phoneValid2 = InputValidator.isValidName(phone3.get());
        updateLoginEnabled();
    }

    /**
     * 检测密码格式和强度
     */
    @Override
    public void checkPassword() {
        String pass = passwordField.get();
        pwdStrength.set(InputValidator.getPasswordError(pass));
        passwordValid = InputValidator.isValidPassword(pass);
        updateLoginEnabled();
    }

    /**
     * Empty, so the saved phone and avatar that LoginViewModel.init prefills are not loaded here.
     */
    @Override
    public void init() {
    }


    public final void validateCode() {
        codeValid = InputValidator.isValidCaptcha(verifyCode.get());
        updateLoginEnabled();
    }

    /**
     * 转化密码可视化
     */
    public final void togglePasswordVisible() {
        passwordVisible.set(!passwordVisible.get());
        String value = passwordField.get();
        // The length is published with notify on every toggle; a null password gives 0.
        passwordLength.setValueAndNotify(value == null ? 0 : value.length());
    }

    public final void register() {
        loading.set(true);
        phone2 = phone.get();
        password = passwordField.get();
            getView()
                    .requestHttp(AccountService.register(phone3.get(), phone.get(),
                            code.get(), passwordField.get(), verifyCode.get()).ext("hasCancelTip"))
                    .emptyCallback((result, msg) -> onSendResult(result));

    }

    private void onSendResult(ResultEnum result) {
        switch (result) {
            case SUCCESS:
                // Reuses the login flow, so loading stays on until the login result arrives.
                loginByPassword();
                break;
            case REQUEST_FAILURE:
            case FAILURE:
                loading.set(false);
                break;
        }
    }

    @Override
    protected void updateLoginEnabled() {
        // phoneValid and agreed come from the inherited phone and SMS-code handlers, so all five
        // inputs must be valid at once.
        loginEnabled.set(phoneValid2 && phoneValid && agreed && passwordValid && codeValid);
    }
}
