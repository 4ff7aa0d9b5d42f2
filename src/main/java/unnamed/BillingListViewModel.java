/*
 * Loads the user's billing records page by page and turns each record into an item view model for
 * a refreshable list. The RefreshLoadMoreManager controls paging. init asks it to refresh, and it
 * then calls onLoadRequested with a page number and size. The list callback hands the results back
 * to it through onLoadResult, or through failLoading when the request fails.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.BillingDetailEntity;
import com.alretix.vein.model.mine.mywallet.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class BillingListViewModel extends BaseViewModel<BillingListView> implements ActivityViewModel, RefreshLoadMoreManager.LoadMoreListener {

    /**
     * Requests pages of 10 records and shows the view_load_more layout while more are loading.
     */
    public final RefreshLoadMoreManager refreshManager =
            new RefreshLoadMoreManager(R.layout.view_load_more, this)
                    .setMaxPage(1)
                    .setPageSize(10);

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    public BillingListViewModel(BillingListView view) {
        super(view);
    }

    @Override
    public void init() {
        refreshManager.refresh();
    }

    /**
     * A successful reply with null data passes nothing to the manager. On FAILURE or
     * REQUEST_FAILURE, failLoading is called only when the manager reports the last page;
     * otherwise the failure is not reported to it.
     */
    private void onBillingListLoaded(ResultEnum re, List<BillingDetailEntity> data, String msg) {
        switch (re) {
            case SUCCESS:
                if (data != null) {
                    List<ListItem> vms = convertToItems(data);
                    refreshManager.onLoadResult(vms);
                }
                break;
            case REQUEST_FAILURE:
            case FAILURE:
                if (refreshManager.isLastPage()) {
                    refreshManager.failLoading();
                }
                break;
        }
    }

    /**
     * Builds one item per entity, in the same order, and each item is tied to this view so its
     * click can open the detail page.
     */
    private List<ListItem> convertToItems(List<BillingDetailEntity> data) {
        List<ListItem> items = new ArrayList<>();
        for (BillingDetailEntity entity : data) {
            items.add(new BillingDetailItemViewModel(getView(), entity));
        }
        return items;
    }

    @Override
    public void onLoadRequested(int pageNo, int pageSize) {
        // The typed request takes the user id from App.userId, so it always fetches the current
        // user's records.
        getView().requestHttpTyped(BillingDetailEntity.class, MyWalletService.postBillingList( pageNo, pageSize, App.userId))
                .listCallback((re, data, msg) -> onBillingListLoaded(re, data, msg));
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }

}
