/*
 * Loads the user's ability tags from the server and shows each one as a row in an observable list.
 * init starts the first load, and the response handler wraps every returned tag in an
 * AbilityTagItemViewModel and replaces the whole list. Adding a tag here, or deleting one from a
 * row, only sends a request. On success it calls loadAbilityTags again, so the rows are rebuilt
 * from the server's answer rather than edited locally.
 */
package unnamed;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.abilitytobeinterested.AbilityToBeInterestedListService;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;

import java.util.ArrayList;
import java.util.List;

public class AbilityListViewModel2 extends BaseViewModel<AbilityListView2> implements ActivityViewModel {
    private final AbilityListView2 view;
    /**
     * Bound list of rows; this class only ever replaces it wholesale through setAll.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();

    public AbilityListViewModel2(AbilityListView2 context) {
        super(context);
        view = context;
    }

    public void openAbilityPage() {
        view.openTab("abilitytobeinterestedviewmodel", 3);
    }

    @Override
    public void init() {
        loadAbilityTags();
    }

    /**
     * Protected so the row view models in this package can start a reload after they delete a tag.
     */
    protected void loadAbilityTags() {
        getView().requestHttpTyped(AbilityTagTreeEntity.class, AbilityToBeInterestedListService.postAbilityToBeInterestedList(App.userId))
                .listCallback(this::onAbilityTagsLoaded);
    }

    private void onAbilityTagsLoaded(ResultEnum rs, List<AbilityTagTreeEntity> abilityList, String errMsg) {
        switch (rs) {
            case SUCCESS:
                // A null list on success leaves the current rows in place, and the other result
                // kinds are ignored.
                if (abilityList != null) {
                    List<ListItem> abilityItems = buildAbilityItems(abilityList);
                    items.setAll(abilityItems);
                }
                break;
        }
    }

    private List<ListItem> buildAbilityItems(List<AbilityTagTreeEntity> abilityList) {
        List<ListItem> list = new ArrayList<>();
        for (AbilityTagTreeEntity ability : abilityList) {
            list.add(new AbilityTagItemViewModel(this, getView(), ability));
        }
        return list;
    }

    /**
     * Sends the child tag's id with App.userId; the list is not touched until onAddResult reloads
     * it.
     */
    public void addAbility(AbilityTagTreeEntity.ChildrenBean item) {
        getView().requestHttp(AbilityToBeInterestedListService.postAddAbilityToBeInterestedList(item.getId(), App.userId))
                .emptyCallback(this::onAddResult);
    }

    private void onAddResult(ResultEnum rs, String errMsg) {
        switch (rs) {
            case SUCCESS:
                loadAbilityTags();
                break;
        }
    }

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum cycle) {
        LifeCycleDispatcher.dispatch(this, cycle);
    }
}
