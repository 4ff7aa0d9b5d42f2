/*
 * Wraps one tag-tree node as a list row whose click passes a result back through the navigator and
 * then closes the screen. The row's label is copied once from the node's name when the row is
 * built. A node with children returns a list under key "name"; a leaf returns its id under key
 * "id". Both use result code 200.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AbilityTagItemViewModel2 extends BaseViewModel<AbilityTagItemNavigator> implements ListItem {
    public final ObservableField<String> tagName = new ObservableField<>();
    public AbilityTagTreeEntity entity;
    private final int level;
    private ArrayList<String> tagNames;

    public AbilityTagItemViewModel2(@NonNull AbilityTagItemNavigator naviagtor, final AbilityTagTreeEntity entity, int level) {
        super(naviagtor);
        this.entity = entity;
        this.level = level;
        bindName();
    }

    private void bindName() {
        tagName.set(entity.getName());
    }

    public void click() {
        // A null or empty children list counts as a leaf, so the id branch runs.
        if (entity.getChildren() != null && entity.getChildren().size() != 0) {
            Map<String, ArrayList<String>> map = new HashMap<>();
            tagNames = new ArrayList<>();
            // The receiver gets a fixed order: index 0 is the name and index 1 is the level as
            // text. For example, a row named "Design" at level 2 gives ["Design", "2"].
            tagNames.add(tagName.get());
            tagNames.add(String.valueOf(level));

            map.put("name", tagNames);
            getView().openListResult("name", tagNames, 200);
            getView().finish();
        } else {
            Map<String ,String> map = new HashMap<>();
            map.put("id", entity.getId());
            getView().openStringResult("id", entity.getId(), 200);
            getView().finish();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_ability_tag_tree;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
