/*
 * Drives the login form. Phone, password and SMS-code edits update validity flags, and
 * updateLoginEnabled combines them into loginEnabled for the active mode. login captures the phone
 * and password and sends a password or SMS login request; on success the view is asked to log into
 * IM with the returned id and token. The view then reports the IM outcome through saveLoginInfo,
 * which either stores the account or clears loading. init prefills the last saved phone and its
 * cached avatar.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.app.App;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountDao;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.common.UserEntity;

public class LoginViewModel extends VerificationViewModel {

    public LoginViewModel(@NonNull VerificationView view) {
        super(view, "login");
    }

    protected LoginViewModel(@NonNull VerificationView view, String view2) {
        super(view, view2);
    }


    public final ObservableField<String> avatar = new ObservableField<>();  //头像
    public final ObservableField<String> passwordField = new ObservableField<>();  //密码
    public final ObservableBoolean smsLogin = new ObservableBoolean();  //短信登录
    /**
     * Same object as the inherited sendEnabled, so setting loading also changes sendEnabled.
     */
    public final ObservableBoolean loading = sendEnabled;
    public final ObservableBoolean loginEnabled = new ObservableBoolean();  //登陆按钮

    /**
     * Snapshot taken when a login or register starts; loginByPassword and saveLoginInfo read it
     * rather than the live field.
     */
    protected String phone2;  //手机号码
    protected String password;  //密码

    protected boolean phoneValid; //手机号码有效
    protected boolean passwordValid; //密码有效
    /**
     * Holds whether the entered SMS code passes isValidSmsCode.
     */
    protected boolean agreed;

    private LoginEntity loginEntity;

    @Override
    public VerificationView getView() {
        return (VerificationView) super.getView();
    }

    @Override
    public void init() {
        // Reads save_phone from sp_account with an empty-string default, the same key
        // saveLoginInfo writes.
        String savedPhone = (String) getView().createObservable("sp_account", "save_phone", "").get();
        if (!CommonUtils.isEmptyString(savedPhone)) {
            loadUserAvatar(savedPhone);
            phone.set(savedPhone);
        }
    }

    /**
     * 修改登录方式
     */
    public final void toggleLoginMode() {
        smsLogin.set(!smsLogin.get());
        updateLoginEnabled();
    }

    @Override
    public final void onPhoneChanged() {
        super.onPhoneChanged();

        String mobile = phone.get();
        phoneValid = InputValidator.isPhoneNumber(mobile);
        if (phoneValid) {
            loadUserAvatar(mobile);
        } else {
            avatar.set(null);
        }
        updateLoginEnabled();
    }

    @Override
    public final void onCodeEdited() {
        agreed = InputValidator.isValidSmsCode(code.get());
        updateLoginEnabled();
    }

    public void checkPassword() {
        String value = passwordField.get();
        // A null value, an empty value, or one shorter than 8 characters counts as invalid.
        passwordValid = !CommonUtils.isEmptyString(value) && value.length() >= 8;
         updateLoginEnabled();
    }


    public final void login() {
        phone2 = phone.get();
        password = passwordField.get();
        loading.set(true);
        if (smsLogin.get()) {
            getView()
                    .requestHttpTyped(LoginEntity.class, AccountService.loginBySMS(phone2, code.get()).ext("hasCancelTip"))
                    .entityCallback((result, entity, msg) -> onLoginResult(result, entity));
        } else {
            loginByPassword();
        }
    }

    /**
     * 检测手机号码规则是否符合
     */
    public final void updateAvatar() {
        // Opens password reset, passing the typed phone only when it is a valid number and an
        // empty string otherwise.
        getView().openResetPassword(InputValidator.isPhoneNumber(phone.get()) ? phone.get() : "");
    }

    public final void openRegister() {
        getView().openRegister();
    }

    public final void openTermsOfService() {
        getView().openTermsOfService();
    }

    protected void loginByPassword() {
        getView()
                .requestHttpTyped(LoginEntity.class, AccountService.login(phone2, password).ext("hasCancelTip"))
                .entityCallback((result, entity, msg) -> onLoginResult(result, entity));
    }

    /**
     * 处理登录结果服务器状态
     */
    private void onLoginResult(ResultEnum result, LoginEntity entity) {
        // On success loading stays on until saveLoginInfo receives the IM result; results not
        // listed here change nothing.
        switch (result) {
            case SUCCESS:
                loginEntity = entity;
                getView().loginIm(entity.getIMId(), entity.getIMToken());    //将登陆数据传入
                break;
            case REQUEST_FAILURE:
            case FAILURE:
                loading.set(false);
                break;
        }
    }

    public void saveLoginInfo(boolean success) {
        // loginEntity is set only by a successful server login, so a success report without one is
        // handled like a failure and clears loading.
        if (success && loginEntity != null) {
            getView().addListener(new SpEditor("sp_account")
                    .put("save_user_id", loginEntity.getUserId())
                    .put("save_phone", phone2)
                    .put("save_token", loginEntity.getToken())
                    .put("save_im_id", loginEntity.getIMId())
                    .put("save_im_token", loginEntity.getIMToken()));

            getView().queryDb(AccountDao.replaceUserInfo(loginEntity));

            App.setLoginInfo(loginEntity);
        } else {
            loading.set(false);
        }
    }

    protected void updateLoginEnabled() {
        // SMS mode needs a valid phone and a valid code; password mode needs a valid phone and a
        // valid password.
        loginEnabled.set(smsLogin.get() ? phoneValid && agreed : phoneValid && passwordValid);
    }

    public void loadUserAvatar(String mobile) {
        DBCall call = getView().queryDbTyped(UserEntity.class, AccountDao.queryUserInfoByPhone(mobile));
        // Only the first matching row's avatar is used; when no row matches, the avatar is
        // cleared.
        if (call.hasQueryResult()) {
            UserEntity user = (UserEntity) call.getQueryResult().get(0);
            avatar.set(user.getAvatar());
        } else {
            avatar.set(null);
        }
    }
}
