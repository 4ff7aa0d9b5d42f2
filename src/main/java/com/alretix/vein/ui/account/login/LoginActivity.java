/*
 * Login screen that leaves input handling to LoginViewModel and implements the view callbacks it
 * calls. loginIm signs into IM, reports failure or a ban by toast, saves the login info together
 * with the IM result, and opens home only on IM success. Password reset starts for a result with
 * request code 100, and the phone it returns is used to reload the user avatar. Code reaches the
 * view model through createPresenter, so a subclass can substitute its own.
 */
package com.alretix.vein.ui.account.login;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.account.register.RegisterActivity;
import com.alretix.vein.ui.account.updatepassword.UpdatePasswordActivity;
import com.alretix.vein.ui.common.SimpleWebActivity;
import com.alretix.vein.ui.home.HomeActivity;

import unnamed.BaseViewModel;
import unnamed.InputMessages;
import unnamed.LoginViewModel;
import unnamed.ToastUtil;
import unnamed.VerificationView;

public class LoginActivity extends BaseActivity implements VerificationView {
    /**
     * Built with this activity as its view, before the activity is created.
     */
    private final LoginViewModel presenter = new LoginViewModel(this);


    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return createPresenter();
    }

    /**
     * Overridable hook; loginIm calls this rather than the field, so a subclass's view model
     * receives saveLoginInfo.
     */
    @NonNull
    protected LoginViewModel createPresenter() {
        return presenter;
    }


    @Override
    public void showMessage(int messageResId) {
        InputMessages.showInputToast(this, messageResId);
    }

    @Override
    public void loginIm(String phone, String password) {
        IM.getInstance().login(phone, password, status -> {
            if (status.isUnLogin()) {
                ToastUtil.show(this, R.string.toast_im_login_failed);
            } else if (status.isForbidden()) {
                ToastUtil.show(this, R.string.toast_im_login_forbidden);
            }

            // Runs for every status, including failures, so the saved info records whether IM
            // login succeeded.
            createPresenter().saveLoginInfo(status.isIMLoggedIn());

            if (status.isIMLoggedIn()) {
                startActivity(HomeActivity.newIntent(this, true));
            }
        });
    }

    @Override
    public void openRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void openResetPassword(String phone) {
        // Type 1 makes the update screen give its view model a true flag; 100 is the request code
        // onActivityResult checks.
        startActivityForResult(UpdatePasswordActivity.createIntent(this, 1, phone), 100);
    }

    @Override
    public void openTermsOfService() {
        startActivity(SimpleWebActivity.createIntent(this, "http://www.service.example/protocol.html", getString(R.string.terms_of_service)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reset returns RESULT_CANCELED and leaves the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100 && data != null) {
            String phone = data.getStringExtra("key_phone");
            presenter.loadUserAvatar(phone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
