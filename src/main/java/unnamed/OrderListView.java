/*
 * View contract for order list screens. It extends OrderDetailView with countdown text pieces,
 * navigation to the order, detail and pay pages, the refund chat, and hooks to reload or refresh
 * the list.
 */
package unnamed;

import com.alretix.vein.model.order.OrderEntity;

public interface OrderListView extends OrderDetailView {

    String formatCountdown(long time);

    void showOrder(OrderEntity orderEntity);

    void showOrderDetail(OrderEntity orderEntity);

    void openRefundChat(String imId);

    void showPayPage(OrderEntity orderEntity);

    void showEmpty();

    void reloadCurrentTab();

    String getPayCountdownPrefix();

    String getPayCountdownSuffix();

    String getConfirmCountdownPrefix();

    String getConfirmCountdownSuffix();

    void refreshOrder();
}
