/*
 * List item for the expression tab layout. It holds no state, and getData wraps the item itself
 * through ItemBinder.itemData for binding.
 */
package unnamed;

import com.alretix.vein.R;

public class ExpressionTabItemViewModel extends BaseViewModel implements ListItem {
    public ExpressionTabItemViewModel(ItemContext context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat_expression_tab;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
