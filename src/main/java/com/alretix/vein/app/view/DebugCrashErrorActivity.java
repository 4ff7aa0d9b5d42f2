/*
 * Screen that shows an exception message passed in the launching intent and lets the user copy it
 * to the clipboard.
 */
package com.alretix.vein.app.view;

import android.content.Intent;
import android.databinding.ViewDataBinding;

import com.alretix.vein.R;

import unnamed.CommonUtils;
import unnamed.ExceptionBinding;
import unnamed.ToastUtil;

public class DebugCrashErrorActivity extends BaseActivity {

    private String exceptionMsg;

    @Override
    protected void parseIntent(Intent intent) {
        // Read from the "exceptionMsg" extra; it stays null if the extra is missing, and the text
        // view then shows nothing.
        exceptionMsg = intent.getStringExtra("exceptionMsg");
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        ExceptionBinding exceptionBinding = (ExceptionBinding) binding;
        exceptionBinding.tvException.setText(exceptionMsg);

        exceptionBinding.btnSubmit.setOnBtnClick(view -> {
            // Empty messages are not copied, and the toast appears only when copyToClipboard
            // reports success.
            if (!CommonUtils.isEmptyString(exceptionMsg) && ToastUtil.copyToClipboard(this, exceptionMsg)) {
                ToastUtil.show(this, R.string.copied);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_crash_error;
    }
}
