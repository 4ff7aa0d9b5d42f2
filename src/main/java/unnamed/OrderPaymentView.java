package unnamed;

import com.alretix.vein.model.order.OrderCancelEntity;
import com.alretix.vein.model.order.PaymentEntity;

/**
 * 订单支付
 */
public interface OrderPaymentView extends OrderDetailView{
    /**
     * This extends OrderDetailView, so a payment screen also supplies the navigator and the status
     * change confirmation.
     */
    void showOrderInfo(String orderNo, String orderTitle, String amount, String balance);
    String getTradeNo();
    String getPayMethod();
    void dismissPayDialog();
    String getOrderTitle();
    String getPayAmount();
    void showPayment(PaymentEntity entity);
    void showCancelSuccess();

    void showTimeout();
    void requestPayment();

    void showError(String message);

    void onPaySuccess();

    void dismissCancelDialog();

    void showCancelDialog();

    int getMaxLength();

    void showCancelResult(OrderCancelEntity entity);

    void navigateBack();

    void showSubmitting();

    /**
     * Turns the remaining milliseconds into display text.
     */
    String formatDuration(long millisUntilFinished);

}
