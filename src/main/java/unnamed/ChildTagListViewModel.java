/*
 * Builds the rows for the child tags under one named parent. On init it requests the whole tag
 * tree. On a SUCCESS result with a non-null list, it keeps only the children of top-level nodes
 * whose name equals parentName and wraps each child as a ChildTagItemViewModel that shares this
 * navigator. Any other result leaves the rows unchanged.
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

public class ChildTagListViewModel extends BaseViewModel<ChildTagNavigator> implements ActivityViewModel {
    public final ItemList<ListItem> items = new ItemArrayList<>();
    public final ObservableField<String> title = new ObservableField<>();
    private final String parentName;

    public ChildTagListViewModel(final String parentName, ChildTagNavigator navigator) {
        super(navigator);
        this.parentName = parentName;
    }

    @Override
    public void init() {
        loadChildren();
    }

    private void loadChildren() {
        getView().requestHttpTyped(AbilityTagTreeEntity.class, MyPublishService.getAbilityTagTree())
                .listCallback((result, list, message) -> onLoadChildren(result, list ,message));
    }

    private void onLoadChildren(final ResultEnum result, List<AbilityTagTreeEntity> list, String message) {
        switch (result){
            case SUCCESS:
                if(list != null) {
                    List<ListItem> childItems = createChildItems(list);
                    items.setAll(childItems);
                }
                break;
        }
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    private List<ListItem> createChildItems(List<AbilityTagTreeEntity> list) {
        List<ListItem> childItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The match is an exact, case-sensitive name comparison. Every top-level node with
            // that name adds its children, so nodes that share a name merge into one list. If
            // nothing matches, the result is an empty list.
            if (list.get(i).getName().equals(parentName)) {
                // Children keep the order the server sent. For example, a parent with children A
                // then B gives row A followed by row B.
                for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                    ChildTagItemViewModel itemViewModel = new ChildTagItemViewModel(getView(), list.get(i).getChildren().get(j));
                    childItems.add(itemViewModel);
                }
            }
        }
        return childItems;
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
