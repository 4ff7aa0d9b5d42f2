/*
 * Builds the discover tab's feed. It holds a search row, a hot-words row read from the local cache
 * and a platform section from one HTTP request. For logged-in users, RefreshLoadMoreManager then
 * appends a paged exclusive-ability section. init shows the spinner, reads hot words once, then
 * loadAll sends the search-hint and platform requests. A successful platform result rebuilds the
 * header rows in items and publishes them to the manager; when logged in it also starts the paged
 * load that calls back onLoadRequested. Network and permission callbacks reload an empty screen or
 * re-publish the cached header rows.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.net.Callback;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.android.yuri.net.NetworkType;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.cache.HotWordDao;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.discover.PlatformRecommendListEntity;
import com.alretix.vein.model.discover.RecommendService;
import com.alretix.vein.model.search.SearchHintEntity;
import com.alretix.vein.model.search.SearchService;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRecommendViewModel extends BaseViewModel<HomeView> implements RefreshLoadMoreManager.LoadMoreListener, NetStateChangeObserver, ResultListener {

    /**
     * Header rows from the last successful platform result, kept apart from the manager's list so
     * onResult can publish them again without a request.
     */
    private final List<ListItem> items = new ArrayList<>();

    /**
     * One search row is reused across rebuilds, so a hint set by loadSearchHint survives later
     * platform results.
     */
    private final DiscoverSearchItemViewModel searchView = new DiscoverSearchItemViewModel(getView());

    /**
     * Stays null when the hot-word cache is empty, and the row is then left out; it is only built
     * in init, so later reloads reuse it.
     */
    private HotWordsViewModel hotWordsViewModel;

    private SearchHintEntity searchHint;

    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableFieldNotify<Boolean> refreshing = new ObservableFieldNotify<>();

    public final ObservableBoolean networkError = new ObservableBoolean();

    /**
     * Configured with setMaxPage(1) and setPageSize(10); the manager passes the page size back
     * into onLoadRequested.
     */
    public final RefreshLoadMoreManager refreshManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1).setPageSize(10);

    public DiscoverRecommendViewModel(@NonNull HomeView view) {
        super(view);
        view.addNetStateObserver(this);
        view.addResultListener(this);
    }

    public SearchHintEntity getSearchHint() {
        return searchHint;
    }

    private DiscoverNavigator getService() {
        return getView().getDiscoverNavigator();
    }

    @Override
    public void init() {
        loading.set(true);
        loadHotWords();
        loadAll();
    }

    @Override
    public void onResult(boolean isPermit) {
        // A grant restarts paged loading only once header rows exist. A denial hands the header
        // rows back to the manager through setAll, with no request.
        if (isPermit) {
            if (!items.isEmpty()) {
                refreshManager.startLoading();
                refreshManager.refresh();
            }
        } else {
            if (!items.isEmpty()) {
                refreshManager.getItems().setAll(items);
            }
        }
    }

    @Override
    public void onNetDisconnected() {
        // Only an empty screen switches to the network error state; rows already shown are left as
        // they are.
        if (refreshManager.isItemsEmpty()) {
            loading.set(false);
            networkError.set(true);
        }
    }

    @Override
    public void onNetConnected(NetworkType type) {
        // Reconnecting reloads only when the manager holds no rows, so a populated feed is not
        // fetched again.
        if (refreshManager.isItemsEmpty()) {
            loading.set(true);
            loadAll();
        }
    }

    public final void loadAll() {
        loadSearchHint();
        loadPlatformRecommend();
    }

    @Override
    public void onLoadRequested(int page, int pageSize) {
        loadExclusiveAbilities(page, pageSize);
    }

    private void loadHotWords() {
        List<HotWordEntity> queryResult = getView()
            .queryDbTyped(HotWordEntity.class, HotWordDao.getList()).getQueryResult();
        if (!CommonUtils.isEmptyList(queryResult)) {
            hotWordsViewModel = new HotWordsViewModel(getView());
            hotWordsViewModel.setHotWords(queryResult);
        }
    }

    private void loadSearchHint() {
        getView().requestHttpTyped(SearchHintEntity.class, SearchService.getSearchHint(1))
            .setNoToast().entityCallback((result, data, error) -> {
                if (result == ResultEnum.SUCCESS && data != null) {
                    this.searchHint = data;
                    searchView.setSearchText(data.getSearchHint());
                }
            });
    }

    private void loadPlatformRecommend() {
        getView().requestHttpTyped(PlatformRecommendListEntity.class, RecommendService.getPlatformList(App.phone))
            .entityCallback((result, data, error) -> onPlatformResult(result, data, error));
    }

    private void loadExclusiveAbilities(int index, int pageSize) {
        // When not logged in no request is sent, so the manager gets no onLoadMoreResult for that
        // page.
        if (App.appInitializer.loggedIn) {
            getView().requestHttpTyped(AbilityEntity.class, RecommendService.getExclusiveList(App.phone, index, pageSize))
                .listCallback((result, data, error) -> onAbilityResult(result, data));
        }
    }

    private void onPlatformResult(ResultEnum result, PlatformRecommendListEntity data, String errorCode) {
        // FINISH clears both spinners. SUCCESS rebuilds the rows. A REQUEST_FAILURE shows the
        // error view only when nothing is displayed and the error code equals the CONNECT name.
        // Every other result is ignored.
        switch (result) {
            case FINISH:
                loading.set(false);
                refreshing.setValueDelayed(false);
                break;
            case SUCCESS:
                networkError.set(false);
                items.clear();
                items.add(searchView);
                if (hotWordsViewModel != null) {
                    items.add(hotWordsViewModel);
                }

                // The subtitle and ability rows are added only when the list is non-null. With hot
                // words and 3 abilities, items holds search, hot words, subtitle and 3 abilities,
                // which is 6 rows.
                if (data != null && data.getAbilityList() != null) {
                    items.add(new SubtitleItem(getView(), getService().tryLoadData(), getService().getPlatformSubtitle(), v -> getService().openPlatformMore()));
                    items.addAll(toAbilityItems(data.getAbilityList()));
                }

                // Logged in, the footer is added and refresh starts the paged request through
                // onLoadRequested; otherwise the manager is set to STOP, so no paging follows.
                if (App.appInitializer.loggedIn) {
                    refreshManager.getItems().setAll(items);
                    refreshManager.addFooter();
                    refreshManager.startLoading();
                    refreshManager.refresh();
                } else {
                    refreshManager.getItems().setAll(items);
                    refreshManager.setStatus(RefreshLoadMoreManager.StatusEnum.STOP);
                }
                break;
            case REQUEST_FAILURE:
                if (refreshManager.isItemsEmpty() && Callback.ExceptionEnum.CONNECT.name().equals(errorCode)) {
                    networkError.set(true);
                }
                break;
            default:
                break;
        }
    }

    private void onAbilityResult(ResultEnum result, List<AbilityEntity> data) {
        // Ordinal 0 with data converts the page. When isLastPage is true, a subtitle with its
        // arrow shown goes first, so 4 abilities become 5 rows and a footer is added. Empty data
        // removes the footer on that condition and reports a null result.
        switch (result.ordinal()) {
            case 0:
                if (!CommonUtils.isEmptyList(data)) {
                    List<ListItem> items = toAbilityItems(data);
                    if (refreshManager.isLastPage()) {
                        SubtitleItem titleItem = new SubtitleItem(getView(), getService().getAbilityTitle());
                        titleItem.arrowVisible.set(true);
                        items.add(0, titleItem);
                        refreshManager.onLoadMoreResult(items);
                        refreshManager.addFooter();
                    } else {
                        refreshManager.onLoadMoreResult(items);
                    }
                } else {
                    if (refreshManager.isLastPage()) {
                        refreshManager.removeFooter();
                    }
                    refreshManager.onLoadMoreResult(null);
                }
                break;
            case 1:
            // Ordinals 1 and 2 both mark the page load as failed.
            case 2:
                refreshManager.failLoading();
                break;
            default:
                break;
        }
    }

    private List<ListItem> toAbilityItems(List<AbilityEntity> abilities) {
        List<ListItem> items = new ArrayList<>();
        for (AbilityEntity item : abilities) {
            // The navigator's ability context is fetched once per ability and handed to each row.
            AbilityNavigator context = getService().getAbilityContext();
            items.add(new AbilityItemViewModel2(context, item));
        }
        return items;
    }

}
