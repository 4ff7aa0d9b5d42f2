/*
 * Pages through the user's published requirements using a RefreshLoadMoreManager. init and reload
 * call refresh on the manager, which calls back onLoadRequested with a page number and size. That
 * method posts the request. onLoadResult turns the returned entities into MyPublishRequirementItem
 * objects and hands them to the manager. Each item receives the manager's own item list, so a
 * successful delete removes it from what is displayed.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 需求列表viewmodel
 */
public class MyPublishRequirementListViewModel extends BaseViewModel<MyPublishView>
        implements RefreshLoadMoreManager.LoadMoreListener {

    // 是否显示 加载中
    public final ObservableFieldNotify<Boolean> loading = new ObservableFieldNotify<>();

    // 刷新控制
    public final RefreshLoadMoreManager loadMoreManager = new RefreshLoadMoreManager(R.layout.view_load_more, this)
            .setMaxPage(1)
            .setPageSize(10);


    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    public MyPublishRequirementListViewModel(@NonNull MyPublishView view, Context context) {
        super(view);

    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void init() {

        // Only init checks the login state; reload refreshes regardless.
        if (App.appInitializer.loggedIn) {
            loadMoreManager.refresh();
        }
    }

    /**
     * 加载结果回调
     */
    private void onLoadResult(
            ResultEnum re,
            List<RequirementEntity> entityList,
            String msg) {
        // Cleared for every result type before branching.
        loading.setValueAndNotify(false);
        switch (re) {
            case SUCCESS:
                // Starts empty so that a null list or a ParseException still reports an empty page
                // to the manager rather than nothing.
                List<ListItem> itemViewModels = new ArrayList<>();
                if (entityList != null) {
                    try {
                        itemViewModels = toItemViewModels(entityList);
                    } catch (ParseException e) {
                        // A parse failure is logged, and the whole page is treated as empty. Items
                        // built before the failure are dropped, because the assignment never
                        // happens.
                        ErrorLogger.log(e);
                    }
                }
                loadMoreManager.onLoadResult(itemViewModels);
                break;
            case REQUEST_FAILURE:
            case FAILURE:
                // failLoading is called only when isLastPage is true. Otherwise a failure leaves
                // the manager's state as it is.
                if (loadMoreManager.isLastPage()) {
                    loadMoreManager.failLoading();
                }
                break;
        }
    }

    /**
     * 实体类ListItem转 viewmodel
     */
    private List<ListItem> toItemViewModels(List<RequirementEntity> entityList) throws ParseException {
        List<ListItem> list = new ArrayList<>();
        for (RequirementEntity entity : entityList) {
            MyPublishRequirementItem item = new MyPublishRequirementItem(
                    getView(),
                    entity,
                    loadMoreManager.getItems()
            );
            list.add(item);
        }
        return list;
    }

    /**
     * 重新加载
     */
    public final void reload() {
        loadMoreManager.refresh();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 刷新回调
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onLoadRequested(int pageNum, int numbPerPage) {
        // The page number and size come from the manager, which is configured with page size 10
        // and max page 1. They go straight into the request along with the user id.
        getView()
                .requestHttpTyped(
                        RequirementEntity.class,
                        MyPublishService.postMyPublishRequirement(
                                App.userId,
                                pageNum,
                                numbPerPage
                        )
                )
                .listCallback(this::onLoadResult);
    }

    public void onDestroy() {

    }
}
