/*
 * Points detail screen that builds GoldViewModel with itself as the view and supplies the layout
 * and view model to BaseActivity.
 */
package com.alretix.vein.ui.mine.mywallet.integraldetail;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.GoldView;
import unnamed.GoldViewModel;

/**
 * description：显示用户自己的金币相关的数据
 */
public class IntegralDetailActivity extends BaseActivity implements GoldView {

    private final GoldViewModel viewModel = new GoldViewModel(this);

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    /**
     * 积分明细
     */
    public static Intent createIntent(Context context) {
        // Needs no extras, because the view model is built without any input from the intent.
        return new Intent(context, IntegralDetailActivity.class);
    }
}
