/*
 * Lists the abilities under one hot word, whose id and name arrive as intent extras. newIntent
 * writes both, and onBeforeBind reads them back to build HotWordAbilityListViewModel with the id
 * and set its title to the name.
 */
package com.alretix.vein.ui.discover.platform.more;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.AbilityNavigatorImpl;
import unnamed.BaseViewModel;
import unnamed.HotWordAbilityListViewModel;

/**
 * <p>
 * 标签更多能力
 */
public class MorePlatformRecommendActivity extends BaseActivity {

    private HotWordAbilityListViewModel presenter;


    /**
     * These extra keys must match the ones read in onBeforeBind.
     */
    public static Intent newIntent(Context context, String id, String name) {
        Intent intent = new Intent(context, MorePlatformRecommendActivity.class);
        intent.putExtra("hotWordId", id);
        intent.putExtra("hotWordName", name);
        return intent;
    }

    @Override
    protected void onBeforeBind() {
        // Reads the extras straight from getIntent rather than in parseIntent, so no field keeps
        // them after the model is built.
        presenter = new HotWordAbilityListViewModel(this, new AbilityNavigatorImpl(this), getIntent().getStringExtra("hotWordId"));
        presenter.title.set(getIntent().getStringExtra("hotWordName"));

    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_platform_recommend_more;
    }

}
