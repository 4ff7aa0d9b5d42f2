/*
 * Loads the signed-in user's published abilities and exposes them as a bindable list. init, reload
 * and onRefresh all run the same single request. A successful result replaces the whole list with
 * one MyPublishAbilityItem per entity and reports the new count to the view. Nothing is requested
 * when the user is not logged in.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能列表viewmodel
 */
public class MyPublishAbilityListViewModel extends BaseViewModel<MyPublishView> {

    /**
     * Replaced in full on each successful load. There is no paging or appending.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();

    // 是否显示 加载中
    public final ObservableFieldNotify<Boolean> loading = new ObservableFieldNotify<>();

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    public MyPublishAbilityListViewModel(@NonNull MyPublishView view, Context context) {
        super(view);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void init() {
        loadAbilities();
    }


    public void loadAbilities() {
        // When the user is logged out, no request is sent and items keep their current contents.
        if (App.appInitializer.loggedIn) {
            getView()
                    .requestHttpTyped(
                            MyPublishAbilityEntity.class,
                            MyPublishService.postMyPublishAbility(
                                    App.userId,
                                    App.phone))
                    .listCallback(this::onLoadResult);
        }
    }

    /**
     * 加载结果回调
     */
    private void onLoadResult(
            ResultEnum re,
            List<MyPublishAbilityEntity> entityList,
            String msg) {
        // loading is cleared for every result, before the switch, so failures also hide the
        // indicator.
        loading.setValueAndNotify(false);
        switch (re) {
            case SUCCESS:
                // A SUCCESS with a null list keeps the old items and skips showItemCount. An empty
                // list clears the items and reports 0.
                if (entityList != null) {
                    List<ListItem> itemViewModels = toItemViewModels(entityList);
                    items.setAll(itemViewModels);
                    getView().showItemCount(items.size());
                }
                break;
        }
    }



    /**
     * 实体类ListItem转 viewmodel
     */
    private List<ListItem> toItemViewModels(List<MyPublishAbilityEntity> entityList) {
        // Every item shares the same view, but none is given the items list, so an item cannot
        // remove itself from it.
        List<ListItem> list = new ArrayList<>();
        for (MyPublishAbilityEntity entity : entityList) {
            MyPublishAbilityItem item = new MyPublishAbilityItem(
                    getView(),
                    entity);
            list.add(item);
        }
        return list;
    }

    /**
     * 重新加载
     */
    public final void reload() {
        loadAbilities();
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        loadAbilities();
    }
}
