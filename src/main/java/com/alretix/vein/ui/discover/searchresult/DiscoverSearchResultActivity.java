/*
 * Shows results for a query: createIntent stores the query text and a search type, and parseIntent
 * reads them into fields. onBeforeBind then submits the text to the presenter, so parseIntent has
 * to run first. The presenter calls back for a navigator and to open the quick-publish-requirement
 * screen.
 */
package com.alretix.vein.ui.discover.searchresult;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.quickpublishrequirement.QuickPublishRequirementActivity;

import unnamed.AbilityNavigator;
import unnamed.AbilityNavigatorImpl;
import unnamed.SearchResultView;
import unnamed.SearchResultViewModel;

public class DiscoverSearchResultActivity extends BaseActivity implements SearchResultView {

    private String searchContent;
    private int searchType;
    private final SearchResultViewModel presenter = new SearchResultViewModel(this);

    public static Intent createIntent(@NonNull Context context, @NonNull String content, int searchType) {
        Intent intent = new Intent(context, DiscoverSearchResultActivity.class);
        intent.putExtra("searchContent", content);
        intent.putExtra("searchType", searchType);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        searchContent = intent.getStringExtra("searchContent");
        // Defaults to 1 when the extra is missing, the same default the search screen uses.
        searchType = intent.getIntExtra("searchType", 1);
    }

    @Override
    protected void onBeforeBind() {
        // searchContent is null if the launching intent carried no "searchContent" extra.
        presenter.submitQuery(searchContent);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_search_result;
    }

    @Override
    public AbilityNavigator getNavigator() {
        // Builds a new navigator on every call rather than keeping one.
        return new AbilityNavigatorImpl(this);
    }

    @Override
    public void openQuickPublishRequirement() {
        // Plain start with no result expected back.
        startActivity(new Intent(this, QuickPublishRequirementActivity.class));
    }

}
