/*
 * List-item view model for one ability image. It copies the entity's image URL into an observable
 * field for binding. On delete, it sends the image and its ability id to the view, then removes
 * itself from the shared image list.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mypublish.AbilityImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表项
 */
public class MyPublishAbilityImageItem extends BaseViewModel<AbilityImageView> implements ListItem {

    public final ObservableField<String> imageUrl = new ObservableField<>();
    private final AbilityImageEntity imageEntity;
    private ItemList<ListItem> imageList ;
    private final String abilityId;

    public MyPublishAbilityImageItem(@NonNull AbilityImageView view, AbilityImageEntity imageEntity, ItemList<ListItem> imageList, String abilityId) {
        super(view);
        this.abilityId = abilityId;
        this.imageList = imageList;
        this.imageEntity = imageEntity;
        imageUrl.set(imageEntity.getImage());
    }

    public void onDelete() {
        // The index is read before removal. After imageList.remove(this) the item can no longer be
        // found, and indexInList would return -1.
        final int index = indexInList();
        // The list given to removeImage holds two entries in this order: the image URL, then the
        // ability id.
        final List<String> images = new ArrayList<>();
        images.add(imageEntity.getImage());

        images.add(abilityId);
        getView().removeImage(images,index);
        imageList.remove(this);
    }

    public int indexInList() {
        // Matching uses equals and returns the first match. It returns -1 when the item is absent,
        // for example after onDelete has already removed it.
        for (int i = 0; i < imageList.size(); i++) {
            if (this.equals(imageList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视图方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_ability_image;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
