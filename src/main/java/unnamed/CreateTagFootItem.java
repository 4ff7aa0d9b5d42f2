/*
 * Footer row of the tag-creation list whose add action asks the CreateTagView to open the member
 * picker.
 */
package unnamed;

import com.alretix.vein.R;

public class CreateTagFootItem extends BaseViewModel<CreateTagView> implements ListItem {
    public CreateTagFootItem(CreateTagView view) {
        super(view);
    }

    public void onAddClick() {
        getView().openPicker();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_create_tag_foot;
    }

    @Override
    public Object getData() {
        // Hands this row to ItemBinder.itemData as its binding data.
        return ItemBinder.itemData(this);
    }
}
