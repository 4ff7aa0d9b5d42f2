/*
 * Header row of the tag-creation list that holds the tag name the user types; CreateTagViewModel
 * reads nameText when saving.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;

public class CreateTagHeadItem extends BaseViewModel<CreateTagView> implements ListItem {

    /**
     * Two-way state of the name field; a null or blank value makes save stop with showNameEmpty.
     */
    public final ObservableField<String> nameText = new ObservableField<>();

    public final String tagName;

    public CreateTagHeadItem(CreateTagView view,String tagName) {
        super(view);
        this.tagName=tagName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_create_tag_head;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
