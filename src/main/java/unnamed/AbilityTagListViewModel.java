/*
 * Requests the whole tag tree when initialised and shows each top-level node as an
 * AbilityTagItemViewModel2 row. Every row shares this model's navigator and level, so the level
 * passed in here is what a click on a parent tag reports back. Rows change only on a SUCCESS
 * result with a non-null list. Any other result, or a null list, leaves the current rows as they
 * were. The title is a bindable field that callers set from outside.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;

import java.util.ArrayList;
import java.util.List;

public class AbilityTagListViewModel extends BaseViewModel<AbilityTagItemNavigator> implements ActivityViewModel{
    public final ItemList<ListItem> items = new ItemArrayList<>();
    public final ObservableField<String> title = new ObservableField<>();
    private final int level;

    public AbilityTagListViewModel(final int level, AbilityTagItemNavigator navigator) {
        super(navigator);
        this.level = level;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    @Override
    public void init() {
        loadTags();
    }

    private void loadTags() {
        getView().requestHttpTyped(AbilityTagTreeEntity.class, MyPublishService.getAbilityTagTree())
                .listCallback((result, list, message) -> onLoadTags(result, list, message));
    }

    private void onLoadTags(final ResultEnum result, List<AbilityTagTreeEntity> list, String message) {
        switch (result) {
            case SUCCESS:
                if (list != null) {
                    List<ListItem> itemViewModels = createItems(list);
                    items.setAll(itemViewModels);
                }
                break;
        }
    }

    private List<ListItem> createItems(List<AbilityTagTreeEntity> list) {
        List<ListItem> itemViewModels = new ArrayList<>();
        // Only the top level of the tree becomes rows. Each child list stays inside its entity,
        // where the row's click checks it to choose between the list result and the id result.
        for (AbilityTagTreeEntity tree : list) {
            AbilityTagItemViewModel2 itemViewModel = new AbilityTagItemViewModel2(getView(), tree, level);
            itemViewModels.add(itemViewModel);
        }
        return itemViewModels;
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum event) {
        LifeCycleDispatcher.dispatch(this, event);
    }
}
