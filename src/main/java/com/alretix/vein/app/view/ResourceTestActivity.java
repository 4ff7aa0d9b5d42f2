/*
 * Resource-check screen that inflates its layout without data binding, built on the library base
 * activity rather than the app's.
 */
package com.alretix.vein.app.view;

import com.alretix.vein.R;

/**
 * 资源检测界面
 */
public class ResourceTestActivity extends com.alretix.android.yuri.design.app.view.BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_test;
    }

    @Override
    protected boolean useDataBinding() {
        return false;
    }

}
