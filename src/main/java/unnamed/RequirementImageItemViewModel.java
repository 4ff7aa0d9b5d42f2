/*
 * One removable image row in a shared list. It shows the image url and, when clicked, reports its
 * url, tag and current position to the view, then removes itself from that list.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mypublish.RequirementImageEntity;

import java.util.ArrayList;
import java.util.List;

public class RequirementImageItemViewModel extends BaseViewModel<PublishRequirementView> implements ListItem {

    public final ObservableField<String> imageUrl = new ObservableField<>();
    private ItemList<ListItem> adapterItems;
    private final RequirementImageEntity image;
    private final String imageTag;

    public RequirementImageItemViewModel(@NonNull PublishRequirementView view,final RequirementImageEntity image, ItemList<ListItem> items, String imageTag) {
        super(view);
        this.imageTag = imageTag;
        // The list this row sits in. findIndex and the removal both work on it, so it must be the
        // list that holds this row.
        this.adapterItems = items;
        this.image = image;
        imageUrl.set(image.getImage());
    }

    public void onItemClick() {
        // The index is read before removal, so it is the row's position at click time; for
        // example, the third row reports 2. It is -1 if the row is not in the list.
        int index = findIndex();
        List<String> list = new ArrayList<>();
        list.add(image.getImage());
        list.add(imageTag);

        getView().removeImage(1, list, index);
        adapterItems.remove(this);
    }

    /**
     * Linear search by equals that returns the first match, or -1 when there is none.
     */
    public int findIndex() {
        for (int i = 0; i < adapterItems.size(); i++) {
            if (this.equals(adapterItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_requirement_image;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
