/*
 * Loads orders of one status filter into a paged list. Nothing is requested while autoLoad is
 * false, its default, so setAutoLoad(true) must come before init() or reload() for data to appear.
 * RefreshLoadMoreManager asks for pages through onLoadRequested. Each reply becomes
 * OrderItemViewModel rows that share this model's countdown scheduler.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;

import java.util.List;

public class OrderListViewModel extends BaseViewModel<OrderListView> implements RefreshLoadMoreManager.LoadMoreListener {

    /**
     * Gates both reload() and onLoadRequested.
     */
    private boolean autoLoad = false;
    /**
     * Starts true. It turns false when a non-empty page arrives and true again when an empty reply
     * comes on the last page.
     */
    public final ObservableBoolean loading = new ObservableBoolean(true);
    public RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this).setMaxPage(1);
    private final String status;
    public final String title;
    private CountdownScheduler countdownScheduler;

    public OrderListViewModel(@NonNull OrderListView view, CountdownScheduler countdownScheduler, String status) {
        super(view);
        this.countdownScheduler = countdownScheduler;
        this.status = status;
        // The empty-list text is read once from the navigator at construction.
        this.title = getView().getNavigator().getEmptyMessage();
    }

    @Override
    public void init() {
        super.init();

        reload();
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void reload() {
        if (autoLoad) {
            loadMoreManager.refresh();
        }
    }

    @Override
    public void onLoadRequested(int page, int pageSize) {
        if (autoLoad) {
            getView().requestHttpTyped(OrderEntity.class, OrderService.getList(2, status, page, pageSize))
                    .listCallback(this::handleList);
        }
    }

    /**
     * A non-empty reply becomes one row per order. An empty reply on the last page also removes
     * any rows already shown. onLoadResult runs in both cases, with an empty list in the second.
     * FINISH shows the empty view.
     */
    private void handleList(ResultEnum re, List<OrderEntity> result, String message) {
        switch (re) {
            case SUCCESS:
                ItemList<ListItem> items = new ItemArrayList<>();
                if (!CommonUtils.isEmptyList(result)) {
                    loading.set(false);
                    for (OrderEntity orderEntity : result) {
                        items.add(new OrderItemViewModel(getView(), countdownScheduler, orderEntity));
                    }
                } else if (loadMoreManager.isLastPage()) {
                    loading.set(true);
                    if (loadMoreManager.getItems().size() > 0) {
                        loadMoreManager.getItems().clear();
                    }
                }
                loadMoreManager.onLoadResult(items);
                break;
            case FAILURE:
            case REQUEST_FAILURE:
                // HttpCallback has toasted the message; a failed load-more offers its retry.
                if (!loadMoreManager.isLastPage()) {
                    loadMoreManager.failLoading();
                }
                break;
            case FINISH:
                getView().showEmpty();
                break;
        }
    }
}
