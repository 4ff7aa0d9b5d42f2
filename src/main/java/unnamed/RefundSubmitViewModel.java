/*
 * List item for the refund submit dialog. Its reason and description fields start unset, and
 * clear() sets both to empty strings.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;

public class RefundSubmitViewModel extends BaseViewModel<ItemContext> implements ListItem {

    public final ObservableField<String> reason = new ObservableField<String>();
    public final ObservableField<String> description = new ObservableField<String>();

    public RefundSubmitViewModel(ItemContext itemContext) {
        super(itemContext);
    }

    public void clear() {
        reason.set("");
        description.set("");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_order_refund_submit;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
