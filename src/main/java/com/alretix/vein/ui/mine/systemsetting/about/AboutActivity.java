/*
 * Shows the about page with no screen logic of its own. BaseActivity is given the layout id and
 * this PlaceholderViewModel.
 */
package com.alretix.vein.ui.mine.systemsetting.about;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.PlaceholderView;
import unnamed.PlaceholderViewModel;

/**
 * 关于应用: the title bar and the about page (AboutBinding).
 */
public class AboutActivity extends BaseActivity implements PlaceholderView {

    /**
     * Built with the activity, so every getViewModel call returns this same instance.
     */
    private final PlaceholderViewModel viewModel = new PlaceholderViewModel(this);

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
