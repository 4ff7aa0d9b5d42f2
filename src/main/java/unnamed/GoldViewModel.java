/*
 * Loads the user's coin balance and detail list. init and refresh both call loadGold, which posts
 * App.userId through the view. onGoldLoaded, on success with a non-null entity, sets pointBalance
 * and replaces the whole item list with one GoldItemViewModel per detail. Each row shares this
 * view model's view.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.GoldEntity;
import com.alretix.vein.model.mine.mywallet.MyWalletService;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币页面
 */

public class GoldViewModel extends BaseViewModel<GoldView> implements ActivityViewModel {
    public final ObservableFieldNotify<String> pointBalance = new ObservableFieldNotify<>();
    /**
     * Replaced as a whole by setAll on each successful load, so a refresh does not add rows twice.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();
    public final ObservableFieldNotify<Boolean> isLoading = new ObservableFieldNotify<>();

    public GoldViewModel(GoldView view) {
        super(view);
    }

    @Override
    public void init() {
        loadGold();
    }

    private void loadGold() {
        getView().requestHttpTyped(GoldEntity.class, MyWalletService.postGold(App.userId))
                .entityCallback(this::onGoldLoaded);
    }

    /**
     * Failures and a null entity leave the balance and the rows from the previous load.
     */
    private void onGoldLoaded(ResultEnum resultEnum, GoldEntity entity, String s) {
        switch (resultEnum) {
            case SUCCESS:
                if (entity != null) {
                    pointBalance.set(entity.getPointBalance());
                    List<ListItem> lists = buildItems(entity);
                    items.setAll(lists);
                }
                break;
        }
    }

    //刷新数据
    public final void refresh() {
        loadGold();
        isLoading.setValueAndNotify(false);
    }
    /**
     * entity.getDetail() must not be null, or the loop throws NullPointerException. An empty list
     * gives an empty page.
     */
    private List<ListItem> buildItems(GoldEntity entity) {
        List<ListItem> lists = new ArrayList<>();
        for (GoldEntity.Detail detail : entity.getDetail()) {
            lists.add(new GoldItemViewModel(getView(), detail));
        }
        return lists;
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycleEnum) {
        LifeCycleDispatcher.dispatch(this, lifeCycleEnum);
    }
}
