/*
 * Represents one order row in the order list. The base order state is bound through
 * OrderViewModel, and the entity is kept so row actions can hand it back to the view. Opening,
 * cancelling and confirming all pass this same order object to OrderView. A successful status
 * change reloads the current tab.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderStatusChangedEntity;

public class OrderItemViewModel2 extends OrderViewModel<OrderView> implements ListItem {
    /**
     * Kept because the view callbacks take the whole entity, not only the fields OrderViewModel
     * extracts.
     */
    private OrderEntity order;
    public final String targetDate;
    public OrderItemViewModel2(OrderView view, OrderEntity order) {
        super(view, 1, order);
        this.order = order;
        targetDate = order.getOrderTargetDate();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_order_sell;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public String[] getTabs() {
        // Fills four labels, "1" through "4".
        String[] tabTexts = new String[4];
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i] = String.valueOf(i + 1);
        }
        return tabTexts;
    }

    @Override
    protected void onStatusUpdated(ResultEnum result, OrderStatusChangedEntity data, String message) {
        super.onStatusUpdated(result, data, message);
        // Only SUCCESS calls reloadCurrentTab; other results only reach super.
        switch (result) {
            case SUCCESS:
                getView().reloadCurrentTab();
                break;
        }
    }

    public void openDetail() {
        getView().openOrder(order);
    }

    /**
     * Runs the base action, then asks the view to cancel this order.
     */
    @Override
    public void onCancelOrder() {
        super.onCancelOrder();
        // The view's cancelOrder runs after the base cancel handling, not before.
        getView().cancelOrder(order);
    }

    @Override
    public void onPrimaryAction() {
        // status "3" confirms the order
        switch (status.get()) {
            case "3":
                getView().confirmOrder(order);
                break;
            default: super.onPrimaryAction();
        }
    }
}
