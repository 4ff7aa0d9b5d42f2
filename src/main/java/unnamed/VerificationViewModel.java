/*
 * Holds shared state for verification screens. The layout binds phone, countdownText, code and
 * sendEnabled. sendCode validates the phone, starts a 60-second countdown and sends the request.
 * ResendTimer writes the remaining seconds into countdownText every second and clears it when it
 * finishes, and a failed request ends the timer early so the countdown text resets.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;

/**
 * 验证页面的公共VM
 */
public abstract class VerificationViewModel extends BaseViewModel<MessageView> {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> countdownText = new ObservableField<>();
    public final ObservableField<String> code = new ObservableField<>();
    public final ObservableBoolean sendEnabled = new ObservableBoolean();

    private String phoneNumber;
    private ResendTimer timer;

    protected VerificationViewModel(@NonNull MessageView view, String phoneNumber) {
        super(view);
        this.phoneNumber = phoneNumber;
        // The timer runs 60000 ms in 1000 ms ticks, so countdownText counts down in whole seconds.
        timer = new ResendTimer(60000, 1000);
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // A non-zero result is a message resource id to show; 0 means the phone passed validation
        // and the code is sent.
        int messageResId = InputValidator.getPhoneError(phone.get());
        if (messageResId != 0) {
            getView().showMessage(messageResId);
        }
        else {
            // The countdown starts before the request is sent, so it is already running while the
            // request is pending.
            timer.start();
            getView().requestHttp(AccountService.sendVerificationCode(phone.get(), phoneNumber))
                    .emptyCallback((code, message) -> onSendResult(code));
        }
    }

    private void onSendResult(ResultEnum code) {
        if (code == ResultEnum.REQUEST_FAILURE || code == ResultEnum.FAILURE) {
            // Calling onFinish directly clears countdownText and cancels the running timer; any
            // other result code lets the countdown continue.
            timer.onFinish();
        }
    }

    public void onPhoneChanged() {

    }

    /**
     * 验证码编辑监听
     */
    public void onCodeEdited() {

    }

    /**
     * 重发计时器
     */
    class ResendTimer extends CountDownTimer {

        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownText.set(null);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s".
            String text = millisUntilFinished / 1000 + "s";
            countdownText.set(text);
        }
    }
}
