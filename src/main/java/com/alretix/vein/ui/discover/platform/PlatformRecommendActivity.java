/*
 * Lists platform recommendations through RecommendListViewModel, which is created in onBeforeBind
 * and returned as the request handler. As RecommendView it supplies a keyword from a string
 * resource and opens the per-hot-word list when a hot word is chosen.
 */
package com.alretix.vein.ui.discover.platform;

import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.discover.platform.more.MorePlatformRecommendActivity;

import unnamed.AbilityNavigatorImpl;
import unnamed.BaseViewModel;
import unnamed.RecommendListViewModel;
import unnamed.RecommendView;

/**
 * <p>
 * 平台推荐
 */
public class PlatformRecommendActivity extends BaseActivity implements RecommendView {

    private RecommendListViewModel presenter;

    @Override
    protected void onBeforeBind() {
        presenter = new RecommendListViewModel(this, new AbilityNavigatorImpl(this));

    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    public String getKeyword() {
        // The keyword is a fixed string resource, so it never changes with user input.
        return getString(R.string.btn_home_discover_more_detail);
    }

    @Override
    public void openHotWord(String id, String name) {
        // Passes the id and name on as the hotWordId and hotWordName extras that the next screen
        // reads.
        startActivity(MorePlatformRecommendActivity.newIntent(this, id, name));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_platform_recommend;
    }
}
