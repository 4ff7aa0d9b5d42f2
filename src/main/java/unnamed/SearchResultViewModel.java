/*
 * Runs ability searches for the current keyword and pages the results. init or saveHistory sets
 * loading and refreshes the load-more manager. onLoadRequested then posts the keyword search, and
 * handleResult fills in rows or raises the empty and connection-error flags. submitQuery only
 * stores the query and the keyword; it does not start a load.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.net.Callback;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.discover.SearchResultService;

import java.util.ArrayList;
import java.util.List;

public class SearchResultViewModel extends SearchHistoryViewModel implements ActivityViewModel, RefreshLoadMoreManager.LoadMoreListener {
    public final RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1);
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean connectionError = new ObservableBoolean();
    public final ObservableBoolean empty = new ObservableBoolean();

    private final SearchResultView searchView;

    @Override
    public SearchResultView getView() {
        return getSearchView();
    }
    
    public SearchResultViewModel(SearchResultView searchView) {
        super(searchView, 0);
        this.searchView = searchView;
    }

    public SearchResultView getSearchView() {
        return searchView;
    }
    
    public AbilityNavigator getNavigator() {
        // Rows use the host's navigator, fetched again on every call.
        return searchView.getNavigator();
    }
    
    @Override
    public void init() {
        // No search starts while the keyword is empty.
        if (!CommonUtils.isEmptyString(getKeyword())) {
            loading.set(true);
            loadMoreManager.refresh();
        }
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        if (lce == LifeCycleEnum.FINISH) {
            // FINISH hides the results. No other lifecycle event is handled.
            resultVisible.set(false);
        }
    }

    @Override
    public final void saveHistory() {
        // Blank typed text does nothing at all: no keyword change, no load and no save.
        String text = getQueryText();
        if (!CommonUtils.isEmptyString(text)) {
            setKeyword(text);
            // The old results are hidden before the new search refreshes.
            resultVisible.set(false);
            loading.set(true);
            loadMoreManager.refresh();
            super.saveHistory();
        }
    }

    public final void openQuickPublishRequirement() {
        getSearchView().openQuickPublishRequirement();
    }
    
    @Override
    public void onLoadRequested(int currentPage, int pageSize) {
        getSearchView().requestHttpTyped(AbilityEntity.class,
                SearchResultService.postAbilitySearch(App.phone, getKeyword(), currentPage, pageSize))
                .listCallback((re, list, s) -> handleResult(re, list, s));
    }

    private void handleResult(ResultEnum re, List<AbilityEntity> list, String s) {
        switch (re) {
            case SUCCESS:
                // Every success clears the previous error and empty flags.
                connectionError.set(false);
                empty.set(false);
                // Unlike the other lists here, the manager gets an empty list and never null.
                List<ListItem> itemList = new ArrayList<>();
                if (!CommonUtils.isEmptyList(list)) {
                    for (AbilityEntity entity : list) {
                        itemList.add(new AbilityItemViewModel2(getNavigator(), entity));
                    }
                }
                else if (loadMoreManager.isLastPage()) {
                    empty.set(true); 
                }
                loadMoreManager.onLoadResult(itemList);
                break;
            case FAILURE:
            case REQUEST_FAILURE:
                // On the last page, a failure raises connectionError only when the message equals
                // the CONNECT exception name. On any other page the load is marked as failed.
                if (loadMoreManager.isLastPage()) {
                    if (Callback.ExceptionEnum.CONNECT.name().equals(s)) {
                        connectionError.set(true);
                    }
                }
                else {
                    loadMoreManager.failLoading();
                }
                break;
            case FINISH:
                loading.set(false);
                break;
        }
    }

    public void submitQuery(String query) {
        // The query field gets the trimmed, shortened text, but the keyword keeps the query
        // exactly as passed.
        saveQuery(query);
        setKeyword(query);
        // History is hidden without any result view being shown or loaded.
        historyVisible.set(false);
    }

    private String getQueryText() {
        String text = query.get();
        if (text != null) {
            text = text.trim();
        }
        else {
            text = "";
        }
        return text;
    }

    private void saveQuery(String query) {
        String text;
        if (query != null) {
            text = query.trim();
        }
        else {
            text = "";
        }
        // the query field holds at most 50 characters
        if (text.length() > 50) {
            // A 60-character query after trimming keeps its first 50 characters.
            text = text.substring(0, 50);
        }
        this.query.set(text);
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return this;
    }
}
