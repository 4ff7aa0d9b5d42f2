/*
 * View contract for order rows and lists: actions on an order entity, plus reload and loading
 * callbacks.
 */
package unnamed;

import com.alretix.vein.model.order.OrderEntity;

public interface OrderView extends OrderDetailView {
    void openOrder(OrderEntity order);
    void cancelOrder(OrderEntity order);
    void confirmOrder(OrderEntity order);
    void reloadOrders();
    void finishLoading();
    void reloadCurrentTab();
}
