/*
 * Row model for one child tag. It shows the tag's name and id and, when clicked, passes the tag to
 * the navigator with result code 1.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;

public class ChildTagItemViewModel extends BaseViewModel<ChildTagNavigator> implements ListItem {

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> id = new ObservableField<>();
    public AbilityTagTreeEntity.ChildrenBean childTag;

    /**
     * The bindable name and id are copied once here, so later changes to childTag do not reach
     * them.
     */
    public ChildTagItemViewModel(@NonNull ChildTagNavigator navigator, final AbilityTagTreeEntity.ChildrenBean childTag) {
        super(navigator);
        name.set(childTag.getName());
        id.set(childTag.getId());
        this.childTag = childTag;
        init();
    }

    public void init() {
    }

    public void click() {
        getView().selectChild(1, childTag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_ability_tag_tree_two;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
