/*
 * Extends the order screen contract with payment operations. It covers showing order info, prefix
 * and suffix text for the pay and confirm countdowns, payment display and results, the cancel
 * dialog with its reason choice and result, marking the order changed, opening refund chat, and
 * formatting a remaining duration given in milliseconds.
 */
package unnamed;

import com.alretix.vein.model.order.OrderCancelEntity;
import com.alretix.vein.model.order.PaymentEntity;

/**
 * 订单支付
 */
public interface OrderPaymentView extends OrderDetailView{
    void showOrderInfo(String orderNo, String orderTitle, String amount, String balance);
    String getPayCountdownPrefix();
    String getConfirmCountdownSuffix();
    void dismissPayDialog();
    String getConfirmCountdownPrefix();
    String getPayCountdownSuffix();
    void showPayment(PaymentEntity entity);
    void showCancelSuccess();

    void markOrderChanged();
    void showReasonNotChosen();

    void openRefundChat(String imId);

    void onPaySuccess();

    void dismissCancelDialog();

    void showCancelDialog();

    int getCheckedReasonIndex();

    void showCancelResult(OrderCancelEntity entity);

    void showPaySucceeded();

    void showPayException();

    String formatDuration(long millisUntilFinished);

}
