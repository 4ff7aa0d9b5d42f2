/*
 * Backs both the forgotten-password form and the change-password form, selected by isForget.
 * submit rejects an invalid phone through the view. Otherwise it sends the matching request with
 * the account, code and newPassword, and reports success through onPasswordUpdated.
 * updateSubmitEnabled enables submitting when the account field passes isValidPassword and the SMS
 * code is valid.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;

public class UpdatePwdViewModel extends VerificationViewModel {

    public final boolean isForget;

    public final ObservableField<String> account = new ObservableField<>();  //账号
    public final ObservableFieldNotify<Integer> passwordLength = new ObservableFieldNotify<>();  //账号长度
    public final ObservableBoolean passwordVisible = new ObservableBoolean();  //密码可视化
    /**
     * Same object as sendEnabled; it is set when a request starts and cleared only on FINISH.
     */
    public final ObservableBoolean loading = sendEnabled;  //加载等待提示框
    public final ObservableBoolean submitEnabled = new ObservableBoolean();  //提交按钮


    private UpdatePwdView view;
    private String newPassword;

    public UpdatePwdViewModel(UpdatePwdView view, boolean isForget, String account) {
        super(view, "updatePwd");
        this.isForget = isForget;
        this.view = view;
        //设置初始化账号
        phone.set(account == null ? "" : account);
    }

    /**
     * 提交手机号码
     */
    public void submit() {
        if (isPhoneValid()) {
            requestUpdate();
        }
    }

    private boolean isPhoneValid() {
        if (!InputValidator.isPhoneNumber(phone.get())) {
            view.showPhoneError();
            return false;
        }
        return true;
    }

    /**
     * 发送请求给WEB层 并处理结果
     */
    private void requestUpdate() {
        // Saved before the request so the success callback reports the same value that was sent.
        newPassword = phone.get();
        loading.set(true);
        if (isForget) {//判断是忘记密码还是修改密码
            getView()
                    .requestHttp(AccountService.forgetPassword(account.get(), code.get(), newPassword))
                    .emptyCallback((result, msg) -> onUpdateResult(result, msg));
        } else {
            getView()
                    .requestHttp(AccountService.updatePassword(account.get(), code.get(), newPassword))
                    .emptyCallback((result, msg) -> onUpdateResult(result, msg));
        }
    }


    private void onUpdateResult(ResultEnum result, String msg) {
        switch (result) {
            // Success alone does not clear loading; that happens on FINISH.
            case SUCCESS:
                view.onPasswordUpdated(newPassword);
                break;
            case FINISH:
                loading.set(false);
                break;
        }
    }

    /**
     * 是否显示密码
     */
    public final void togglePasswordVisible() {
        passwordVisible.set(!passwordVisible.get());
        String value = account.get();
        passwordLength.setValueAndNotify(value == null ? 0 : value.length());
    }

    @Override
    public void onCodeEdited() {
        updateSubmitEnabled();
    }

    /**
     * 判断密码是否ok 验证码是否ok
     */
    public void updateSubmitEnabled() {
        // Runs on every code edit; here it is the account value that is checked with
        // isValidPassword.
        submitEnabled.set(InputValidator.isValidPassword(account.get()) &&
                        InputValidator.isValidSmsCode(code.get()));
    }
}
