/*
 * Loads a user's orders page by page through a RefreshLoadMoreManager and turns each order into an
 * OrderItemViewModel2 row. Nothing is requested until setLoaded(true) has been called, because
 * both loadMore and onLoadRequested check that flag. So init alone loads nothing while the flag is
 * false. The manager calls onLoadRequested with a page index and size, and each page's rows go
 * back through onLoadResult.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;

public class OrderListPresenter extends BaseViewModel<OrderView> implements RefreshLoadMoreManager.LoadMoreListener {
    private final String userId;
    public final String title;
    public final ObservableBoolean empty = new ObservableBoolean(true);


    public RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(
        R.layout.view_load_more, this)
        .setMaxPage(1);

    /**
     * Gate for every load; false until a caller sets it.
     */
    private boolean loaded =false;
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public OrderListPresenter(@NonNull OrderView view, String userId) {
        super(view);
        this.userId = userId;
        title = getView().getNavigator().getEmptyMessage();
    }


    @Override
    public void init() {
        super.init();
        loadMore();
    }

    public void loadMore() {
        if (loaded) {
            loadMoreManager.refresh();
        }
    }

    @Override
    public void onLoadRequested(int pageIndex, int pageSize) {
        if (loaded) {
            getView().requestHttpTyped(OrderEntity.class, OrderService.getList(1, userId, pageIndex, pageSize))
                .listCallback((result, data, message) -> {
                    switch (result) {
                        case SUCCESS:
                            ItemList<ListItem> items = new ItemArrayList<>();
                            if (!CommonUtils.isEmptyList(data)) {
                                // Any non-empty page marks the list as not empty.
                                empty.set(false);
                                for (OrderEntity order : data) {
                                    items.add(new OrderItemViewModel2(getView(), order));
                                }
                            } else {
                                // An empty page marks the list empty and clears the manager's rows
                                // only when the manager reports the last page. Otherwise empty
                                // keeps its previous value.
                                if (loadMoreManager.isLastPage()) {
                                    empty.set(true);
                                    if (loadMoreManager.getItems().size() > 0) {
                                        loadMoreManager.getItems().clear();
                                    }
                                }
                            }
                            // Called even with an empty items list, so the manager receives a
                            // result for every successful page.
                            loadMoreManager.onLoadResult(items);
                            break;
                        // FINISH ends the loading state.
                        case FINISH:
                            getView().finishLoading();
                            break;
                    }
                });
        }
    }
}
