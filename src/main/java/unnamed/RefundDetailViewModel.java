/*
 * List item for the refund detail dialog. It turns the refund's amount into text and copies its
 * reason once at construction.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.model.order.OrderRefundEntity;

public class RefundDetailViewModel extends BaseViewModel<ItemContext> implements ListItem {

    public final String amountText;
    public final String reasonText;

    public RefundDetailViewModel(ItemContext itemContext, OrderRefundEntity orderRefundEntity) {
        super(itemContext);
        this.amountText = orderRefundEntity.getAmount().toString();
        this.reasonText = orderRefundEntity.getReason();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_order_refund_detail;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
