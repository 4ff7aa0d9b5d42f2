/*
 * Host screen for order view models: gives them the navigator and confirms status changes through
 * a callback.
 */
package unnamed;

/**
 * 订单详情 接口
 */
public interface OrderDetailView extends DataRequestService {
    OrderNavigator getNavigator();

    void changeStatus(String targetStatus, OrderViewModel.StatusCallback callback);
}
