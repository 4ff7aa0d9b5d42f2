/*
 * Fetches the top-search list and stores it in the local table through TopSearchDao by clearing it
 * and then inserting each entry. The fetch runs from init and from every reconnect until the first
 * non-empty success sets loaded. The search and history clicks only forward to the discover
 * navigator.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.android.yuri.net.NetworkType;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.search.SearchService;
import com.alretix.vein.model.search.TopSearchDao;

import java.util.ArrayList;
import java.util.List;

public class SearchTopViewModel extends BaseViewModel<HomeView> {

    public final ObservableFieldNotify<Integer> searchState = new ObservableFieldNotify<>();

    public final ObservableBoolean showClear = new ObservableBoolean();

    /**
     * Becomes true only after a non-empty successful response; failures or empty lists leave it
     * false, so the next reconnect retries.
     */
    private boolean loaded;

    public SearchTopViewModel(@NonNull HomeView view) {
        super(view);
        view.addNetStateObserver(new NetStateChangeObserver() {
            @Override
            public void onNetConnected(NetworkType type) {
                loadTopSearchIfNeeded();
            }
        });
    }

    @Override
    public final void init() {
        loadTopSearchIfNeeded();
    }

    public final void onSearchClick() {
        getView().getDiscoverNavigator().openSearch();
    }

    public final void onHistoryClick() {
        getView().getDiscoverNavigator().openSearchHistory();
    }

    private void loadTopSearchIfNeeded() {
        if (!loaded) {
            fetchTopSearch();
        }
    }

    private void fetchTopSearch() {
        getView().requestHttpTyped(String.class, SearchService.getTopSearch()).setNoToast()
            .listCallback((result, list, error) -> {
                if (result == ResultEnum.SUCCESS && !CommonUtils.isEmptyList(list)) {
                    loaded = true;
                    saveTopSearch(list);
                }
            });
    }

    private void saveTopSearch(@NonNull List<String> searches) {
        List<SQLHelper> sqls = new ArrayList<>();
        // The clear statement comes first in the batch, so old entries are removed before the new
        // list is inserted under the same key.
        sqls.add(TopSearchDao.clear(1));
        for (String item : searches) {
            sqls.add(TopSearchDao.insert(1, item));
        }
        getView().queryDbBatch(sqls);
    }
}
