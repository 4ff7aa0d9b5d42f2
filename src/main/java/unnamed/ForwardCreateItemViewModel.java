/*
 * Row that ForwardViewModel puts first in the forward destination list. Clicking it asks the host
 * to choose a new group, and getData wraps the row through ItemBinder.itemData.
 */
package unnamed;

import com.alretix.vein.R;

public class ForwardCreateItemViewModel extends BaseViewModel<ForwardDestinationView> implements ListItem {
    public ForwardCreateItemViewModel(ForwardDestinationView host) {
        super(host);
    }

    public void onCreateClick() {
        getView().chooseNewGroup();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat_forward_create;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
