/*
 * One row of the ability tag list: it shows the tag name and, when clicked, asks the server to
 * delete that tag for the current user. It keeps a reference to the owning AbilityListViewModel2.
 * After a successful delete, the parent reloads its full list, which drops this row.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.abilitytobeinterested.AbilityToBeInterestedListService;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;

public class AbilityTagItemViewModel extends BaseViewModel<AbilityListView2> implements ListItem {
    public final ObservableField<String> title = new ObservableField<>();
    private final AbilityTagTreeEntity tagEntity;
    /**
     * Owner whose loadAbilityTags rebuilds every row, this one included, after a delete.
     */
    private final AbilityListViewModel2 parentViewModel;

    public AbilityTagItemViewModel(AbilityListViewModel2 parentViewModel, AbilityListView2 context, AbilityTagTreeEntity ability) {
        super(context);
        this.tagEntity = ability;
        this.parentViewModel = parentViewModel;
        title.set(ability.getAbilityTagName());
    }

    public void click() {
        deleteAbility();
    }

    private void deleteAbility() {
        getView().requestHttpTyped(AbilityTagTreeEntity.class,
                AbilityToBeInterestedListService.postDeleteAbilityToBeInterestedList(tagEntity.getId(), App.userId))
                .emptyCallback(this::onDeleteResult);
    }

    /**
     * Only SUCCESS triggers the reload; for any other result this handler does nothing.
     */
    private void onDeleteResult(ResultEnum result, String errMsg) {
        switch (result) {
            case SUCCESS:
                parentViewModel.loadAbilityTags();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ability_to_be_interested;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
