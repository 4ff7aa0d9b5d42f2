package unnamed;

import com.alretix.vein.model.order.OrderEntity;

/**
 * Contract for the order list. Several String getters supply countdown prefix and suffix text.
 */
public interface OrderListView extends OrderDetailView {

    String formatCountdown(long time);

    void showOrder(OrderEntity orderEntity);

    void showOrderDetail(OrderEntity orderEntity);

    void showError(String error);

    void showPayPage(OrderEntity orderEntity);

    void showEmpty();

    void reloadCurrentTab();

    String getPayCountdownPrefix();

    String getPayCountdownSuffix();

    String getEmptyText();

    String getMaxLength();

    void refreshOrder();
}
