package com.alretix.vein.ui.account.register;

import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.ui.account.login.LoginActivity;

import unnamed.BaseViewModel;
import unnamed.LoginViewModel;
import unnamed.RegisterViewModel;

/**
 * Login screen behaviour with its own layout and view model.
 */
public class RegisterActivity extends LoginActivity {
    /**
     * Separate from the parent's private field. Overriding createPresenter makes inherited
     * callbacks such as loginIm use this one.
     */
    private final RegisterViewModel presenter = new RegisterViewModel(this);

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return createPresenter();
    }

    @NonNull
    @Override
    protected LoginViewModel createPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
