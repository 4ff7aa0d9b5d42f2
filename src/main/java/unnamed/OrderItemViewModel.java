/*
 * One row of the order list. The constructor starts a minute-step countdown for status "0" or "3",
 * and ticks write the remaining time into statusText through formatCountdown. When the countdown
 * ends, a status update is sent, and a successful reply makes the list view refresh the order. Row
 * actions pass the stored entity to the view for the pay page, the detail page or the refund chat.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.OrderStatusChangedEntity;

public class OrderItemViewModel extends OrderViewModel<OrderListView> implements CountdownListener, ListItem {

    public final ObservableField<String> statusText = new ObservableField<>();
    private String countdownPrefix;
    private String countdownSuffix;
    private CountdownScheduler countdownScheduler;
    private int countdownId;
    /**
     * The original entity is kept so row actions can hand it to the view unchanged.
     */
    private OrderEntity orderEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.item_order_buy;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public OrderItemViewModel(OrderListView orderListView, CountdownScheduler countdownScheduler, OrderEntity orderEntity) {
        // Same countdown rules as the detail page: "0" counts down to the pay deadline and "3" to
        // the confirm deadline. Other statuses start no countdown.
        super(orderListView, 2, orderEntity);
        this.orderEntity = orderEntity;
        if ("0".equals(status.get())) {
            // 待支付
            countdownPrefix = getView().getPayCountdownPrefix();
            countdownSuffix = getView().getPayCountdownSuffix();
            startCountdown(countdownScheduler, orderEntity.getOrderToPayTime());
        } else if ("3".equals(status.get())) {
            // 待确认
            countdownPrefix = getView().getConfirmCountdownPrefix();
            countdownSuffix = getView().getConfirmCountdownSuffix();
            startCountdown(countdownScheduler, orderEntity.getOrderToConfirmTime());
        }
    }

    /**
     * Returns the eight status codes used for list rows, a fresh array on each call.
     */
    public String[] getStatusCodes() {
        return new String[]{
                "0", "02", "01",
                "1", "2", "3", "4", "-1"
        };
    }

    /**
     * The inherited handling runs first. Only SUCCESS then asks the list view to refresh.
     */
    @Override
    protected void onStatusUpdated(ResultEnum re, OrderStatusChangedEntity result, String message) {
        super.onStatusUpdated(re, result, message);
        switch (re) {
            case SUCCESS:
                getView().refreshOrder();
                break;
        }
    }

    public void onDetailClick() {
        getView().showOrder(orderEntity);
    }

    @Override
    public void checkStatus() {
        switch (status.get()) {
            case "0":
                // An unpaid order opens the pay page. A status "3" order passes counterpartImId to
                // openRefundChat.
                getView().showPayPage(orderEntity);
                break;
            case "3":
                getView().openRefundChat(counterpartImId);
                break;
            default:
                super.checkStatus();
                break;
        }
    }

    /**
     * For status "0" the secondary action opens the order's detail page; other statuses use the
     * inherited behaviour.
     */
    @Override
    public void onSecondaryAction() {
        switch (status.get()) {
            case "0":
                getView().showOrderDetail(orderEntity);
                break;
            default:
                super.onSecondaryAction();
                break;
        }
    }

    /**
     * The 60000 ms step gives one tick per minute, and the scheduler and id are kept for
     * cancelling.
     */
    private void startCountdown(CountdownScheduler countdownScheduler, long time) {
        this.countdownScheduler = countdownScheduler;
        countdownId = countdownScheduler.startCountdown(time, 60000L, this);
    }

    /**
     * Ticks only come from a countdown started in the constructor, so the countdown fields are set
     * by then. An expired "3" order is moved to "4" and any other to "-1". The countdown is
     * cancelled after the reply.
     */
    @Override
    public void onTick(long time) {
        if (time > 0) {
            String countdownString = getView().formatCountdown(time);
            statusText.set(countdownPrefix + countdownString + countdownSuffix);
        } else {
            getView().requestHttpTyped(OrderStatusChangedEntity.class, OrderService.updateOrderStatus(2, orderNo, "3".equals(status.get()) ? "4" : "-1", counterpartId))
                    .entityCallback((re, result, message) -> {
                        onStatusUpdated(re, result, message);
                        countdownScheduler.cancelCountdown(countdownId);
                    });
        }
    }
}
