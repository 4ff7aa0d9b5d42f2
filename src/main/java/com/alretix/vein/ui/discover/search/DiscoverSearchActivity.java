/*
 * Runs the search entry screen: createIntent packs an optional search hint and a search type,
 * parseIntent reads them back into fields, and onBeforeBind passes the hint to the presenter, so
 * parseIntent has to fill searchHint first. onPostCreate gives both lists a wrapping flex layout.
 * onResume then caps each list to a fixed number of rows, measured from its first laid-out child.
 * The presenter reports back through showHistory, which shows a toast, and showSearchResults,
 * which opens the result screen with the entered text.
 */
package com.alretix.vein.ui.discover.search;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.search.SearchHintEntity;
import com.alretix.vein.ui.discover.searchresult.DiscoverSearchResultActivity;

import unnamed.SearchHistoryViewModel2;
import unnamed.SearchView;
import unnamed.ToastUtil;

public class DiscoverSearchActivity extends BaseActivity implements SearchView {
    private RecyclerView topSearchView;
    private RecyclerView historySearchView;
    /**
     * Stays zero until a posted measurement finds a laid-out child, and onResume treats zero as
     * "not sized yet"; both lists write to this one field.
     */
    private int itemHeight;
    private SearchHintEntity searchHint;
    private int searchType;
    private final SearchHistoryViewModel2 presenter = new SearchHistoryViewModel2(this);

    public static Intent createIntent(@NonNull Context context, SearchHintEntity searchHintEntity, int searchType) {
        Intent intent = new Intent(context, DiscoverSearchActivity.class);
        // The hint is optional; leaving it out makes parseIntent read null for searchHint.
        if (searchHintEntity != null) {
            intent.putExtra("searchHint", searchHintEntity);
        }
        intent.putExtra("searchType", searchType);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        searchHint = (SearchHintEntity) intent.getSerializableExtra("searchHint");
        // Falls back to 1 when the extra is absent, although createIntent always puts it.
        searchType = intent.getIntExtra("searchType", 1);
    }

    @Override
    protected void onBeforeBind() {
        presenter.bindSearchHint(searchHint);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return presenter;
    }

    @Override
    protected void onPostCreate() {
        topSearchView = (RecyclerView) findViewById(R.id.rv_top_search);
        topSearchView.setLayoutManager(new FlexboxLayoutManager(this));

        historySearchView = (RecyclerView) findViewById(R.id.rv_history_search);
        historySearchView.setLayoutManager(new FlexboxLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If both lists were still empty when measured, itemHeight stays zero and the resize is
        // tried again on the next resume.
        if (itemHeight == 0) {
            setListHeight(topSearchView, 3);
            setListHeight(historySearchView, 5);
        }
    }

    private void setListHeight(RecyclerView recyclerView,int lines) {
        //修改热搜和搜索历史的高度
        recyclerView.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With no children there is nothing to measure, so the height is left as it is.
            if (layoutManager == null || layoutManager.getChildCount() == 0) {
                return;
            }
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            View firstChild = layoutManager.getChildAt(0);
            itemHeight = firstChild.getHeight();
            params.height = (lines) * itemHeight;
            recyclerView.setLayoutParams(params);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_search;
    }

    @Override
    public void showHistory() {
        ToastUtil.show(this, R.string.toast_no_search_text);
    }

    @Override
    public void showSearchResults(String content) {
        // Always passes search type 1, not this screen's searchType field.
        startActivity(DiscoverSearchResultActivity.createIntent(this, content, 1));
    }
}
