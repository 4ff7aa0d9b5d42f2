/*
 * One row of the ability list. The constructor copies an ability's id, title, time, content and
 * images into observable fields, and the row asks the owning list view for its layout and, when
 * tapped, for navigation.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.ImageListEntity;

import java.util.List;

public class AbilityItemViewModel extends BaseViewModel<AbilityListView>
        implements ListItem {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<List<ImageListEntity>> images = new ObservableField<>();

    private String abilityId;

    public AbilityItemViewModel(AbilityListView view, AbilityEntity entity) {
        super(view);

        bind(entity);
    }

    private void bind(AbilityEntity entity) {
        abilityId = entity.getId();
        title.set(entity.getTitle());
        createTime.set(entity.getCreateTime());
        content.set(entity.getContent());
        images.set(entity.getImageList());
    }

    /**
     * The layout id comes from the view, so all rows of one list share it.
     */
    @Override
    public int getLayoutRes() {
        return getView().getLayoutId3();
    }

    /**
     * Opens the ability by the id stored during binding.
     */
    public void onItemClick() {
        getView().openAbility(abilityId);
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
