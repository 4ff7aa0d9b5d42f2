/*
 * Binds a paged list to a LoadMoreViewModel. The controller is built over the shared items list
 * with this object as its page-change listener, and loadStatus aliases its status field. init
 * starts the first load by setting loading and notifying a page change, and a regained network
 * connection does the same when autoRefresh is set.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.android.yuri.net.NetworkType;

/**
 * 分页列表ViewModel
 */
@Deprecated
public class LoadMoreListViewModel<T extends DataRequestService>
        extends BaseViewModel<T>
        implements LoadMoreViewModel.PageChangeListener, NetStateChangeObserver {

    public final ObservableField<String> title = new ObservableField<>();       //列表标题
    public final ItemList<ListItem> items = new ItemArrayList<>();              //列表数据
    public final LoadMoreViewModel loadMore;                                    //分页控制器
    public final ObservableBoolean loading = new ObservableBoolean();           //等待标识
    public final ObservableFieldNotify<Boolean> notifyFlag = new ObservableFieldNotify<>();//刷新标识
    private final ObservableField<LoadMoreViewModel.StatusEnum> loadStatus;     //加载状态
    public final ObservableBoolean autoRefresh = new ObservableBoolean();       //重新联网自动刷新

    public LoadMoreListViewModel(@NonNull T service) {
        super(service);

        // getStartPage is called later in this constructor, so an override runs before the
        // subclass's own fields are initialized and must not depend on them.
        loadMore = new LoadMoreViewModel(getView(), items, this);
        loadStatus = loadMore.status;

        // Registering in the constructor lets onNetConnected fire even before init is called.
        service.addNetStateObserver(this);
        loadMore.setPageSize(getStartPage());
        loadMore.resetPage();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        //重新联网自动刷新列表
        if (autoRefresh.get()) {
            // autoRefresh starts false, so a reconnection is ignored until it is set.
            loadMore.notifyPageChanged();
        }
    }

    /**
     * 页面刷新
     */
    @Override
    public void init() {
        loading.set(true);
        loadMore.notifyPageChanged();
    }

    @Override
    public void onPageChanged(int pageSize) {

    }

    /**
     * 列表起始页码,默认为1
     */
    protected int getStartPage() {
        return 1;
    }

}
