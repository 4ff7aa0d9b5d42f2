/*
 * Drives the needs recommendation tab. It loads an urgent-needs list on first showing and, for
 * logged-in users, a paged exclusive-needs section through RefreshLoadMoreManager. Visibility sets
 * initialized and visible, and the network and permission callbacks act only after the tab has
 * been shown. A successful urgent result rebuilds items, publishes them to the manager and, when
 * logged in, starts paging through onLoadRequested. Page results are appended with a subtitle on
 * the last page.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.net.Callback;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.android.yuri.net.NetworkType;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.NeedEntity;
import com.alretix.vein.model.discover.NeedRecommendService;
import com.alretix.vein.model.discover.UrgencyNeedListEntity;

import java.util.ArrayList;
import java.util.List;

public class NeedRecommendViewModel extends BaseViewModel<HomeView> implements FragmentViewModel, RefreshLoadMoreManager.LoadMoreListener, NetStateChangeObserver, ResultListener {

    /**
     * initialized becomes true the first time the tab is shown and never resets; visible follows
     * the latest visibility change.
     */
    private boolean initialized, visible;
    private final List<ListItem> items = new ArrayList<>();

    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableFieldNotify<Boolean> refreshing = new ObservableFieldNotify<>();

    public final ObservableBoolean networkError = new ObservableBoolean();

    public final RefreshLoadMoreManager refreshManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1).setPageSize(10);

    public NeedRecommendViewModel(@NonNull HomeView view) {
        super(view);
        view.addNetStateObserver(this);
        view.addResultListener(this);
    }

    private DiscoverNavigator getService() {
        return getView().getDiscoverNavigator();
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        visible = isShown;
        if (!visible) {
            return;
        }
        if (!initialized) {
            initialized = true;
        }
        if (refreshManager.isItemsEmpty()) {
            loading.set(true);
            loadAll();
        }
    }

    @Override
    public void onResult(boolean isPermit) {
        // A grant before the first showing falls into the else branch and re-publishes any cached
        // rows instead of starting paging.
        if (isPermit && initialized) {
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
        // Events while hidden or before the first showing are ignored, so a hidden tab never
        // switches to the error view or reloads.
        if (initialized && visible) {
            if (refreshManager.isItemsEmpty()) {
                loading.set(false);
                networkError.set(true);
            }
        }
    }

    @Override
    public void onNetConnected(NetworkType type) {
        if (initialized && visible) {
            if (refreshManager.isItemsEmpty()) {
                loading.set(true);
                loadAll();
            }
        }
    }

    public void loadAll() {
        loadUrgencyNeeds();
    }

    @Override
    public void onLoadRequested(int page, int pageSize) {
        loadExclusiveNeeds(page, pageSize);
    }

    private void loadUrgencyNeeds() {
        getView().requestHttpTyped(UrgencyNeedListEntity.class, NeedRecommendService.getUrgencyNeedList(App.phone))
            .entityCallback((result, data, error) -> onUrgencyResult(result, data, error));
    }

    private void loadExclusiveNeeds(int index, int pageSize) {
        // When not logged in no request is made, so the manager gets no result for that page.
        if (App.appInitializer.loggedIn) {
            getView().requestHttpTyped(NeedEntity.class, NeedRecommendService.getExclusiveNeedList(App.phone, index, pageSize))
                .listCallback((result, data, error) -> onNeedResult(result, data));
        }
    }

    private void onUrgencyResult(ResultEnum result, UrgencyNeedListEntity data, String errorCode) {
        // FINISH clears both spinners. SUCCESS rebuilds the rows. A REQUEST_FAILURE sets the error
        // only on an empty list with the CONNECT error code.
        switch (result) {
            case FINISH:
                loading.set(false);
                refreshing.setValueDelayed(false);
                break;
            case SUCCESS:
                networkError.set(false);
                items.clear();
                // Without a need list, items stays empty and an empty list is still published.
                // With 2 needs, the manager gets the subtitle plus 2 rows.
                if (data != null && data.getNeedList() != null) {
                    items.add(new SubtitleItem(getView(), getService().notifyVisibility()));
                    items.addAll(toNeedItems(data.getNeedList()));
                }

                // Logged in, the footer and refresh start the paged load; otherwise the STOP
                // status ends paging.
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

    private void onNeedResult(ResultEnum result, List<NeedEntity> data) {
        // Ordinal 0 with data converts the page, and on the last page it puts a subtitle first and
        // adds the footer. Empty data removes the footer on the last page and reports a null
        // result. Ordinals 1 and 2 fail the load.
        switch (result.ordinal()) {
            case 0:
                if (!CommonUtils.isEmptyList(data)) {
                    List<ListItem> items = toNeedItems(data);
                    if (refreshManager.isLastPage()) {
                        // This subtitle uses getAbilityTitle and leaves its arrow as it is.
                        items.add(0, new SubtitleItem(getView(), getService().getAbilityTitle()));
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
            case 2:
                refreshManager.failLoading();
                break;
            default:
                break;
        }
    }

    private List<ListItem> toNeedItems(List<NeedEntity> needs) {
        List<ListItem> items = new ArrayList<>();
        for (NeedEntity item : needs) {
            // The need context is fetched from the navigator once per need.
            NeedNavigator context = getService().getNeedContext();
            items.add(new NeedItemViewModel2(context, item));
        }
        return items;
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    /**
     * Lifecycle and load-data calls are forwarded to LifeCycleDispatcher.
     */
    @Override
    public void onLifeCycle(FragmentViewModel.LifeCycleEnum event) {
        LifeCycleDispatcher.dispatch(this, event);
    }

    @Override
    public void onLoadData() {
        LifeCycleDispatcher.loadData(this);
    }
}
