/*
 * Password change screen opened through createIntent with a type and a phone. Its view model is
 * built on the first getRequestHandler call from those extras, with the type reduced to a boolean.
 * On success it returns the phone to the caller with RESULT_OK and closes.
 */
package com.alretix.vein.ui.account.updatepassword;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.InputMessages;
import unnamed.ToastUtil;
import unnamed.UpdatePwdView;
import unnamed.UpdatePwdViewModel;

public class UpdatePasswordActivity extends BaseActivity implements UpdatePwdView {
    private UpdatePwdViewModel presenter;


    /**
     * Type 1 is the value the login screen passes; any other value makes the view model flag
     * false.
     */
    public static Intent createIntent(Context context, int type, String phone) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_phone", phone);
        return intent;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Built once and then reused; the launching Intent is not yet attached when field
        // initializers run, so creation waits for this call.
        if (presenter == null) {
            // A missing key_type defaults to 1, the same as the reset case.
            int type = getIntent().getIntExtra("key_type", 1);
            String phone = getIntent().getStringExtra("key_phone");
            presenter = new UpdatePwdViewModel(this, type == 1, phone);
        }
        return presenter;
    }

    @Override
    public void showPhoneError() {
        ToastUtil.show(this, R.string.tip_phone_incorrect);
    }

    @Override
    public void onPasswordUpdated(String phone) {
        ToastUtil.show(this, R.string.edit_success);
        Intent intent = new Intent();
        // key_phone is the extra the login screen's onActivityResult reads.
        intent.putExtra("key_phone", phone);
        // The result is set before finish() so it is in place when the caller resumes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(int messageResId) {
        InputMessages.showInputToast(this, messageResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }
}
