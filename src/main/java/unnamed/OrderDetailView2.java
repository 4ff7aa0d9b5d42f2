package unnamed;

import java.math.BigDecimal;

/**
 * 卖家订单详情：进度更新与退款
 */
public interface OrderDetailView2 extends OrderDetailView {

    void reloadDetail();

    void postUpdateProgress(String orderNo, String orderId);

    /**
     * refundAmount is the most that may still be refunded.
     */
    void showRefundDialog(String orderNo, String orderId, BigDecimal refundAmount);

    //退款金额输入
    String getRefundReason();

    //退款原因输入
    String getRefundDescription();

    void dismissRefundDialog();

    void showRefundAmountEmpty();

    void showRefundAmountUnknown();

    void showRefundAmountLow();

    void showRefundAmountLarge();

    void showRefundAmountPoint();

    void showRefundReasonEmpty();

    void showRefundReasonTooLong(String maxLen);

    /**
     * money is the refunded amount on success, "" on failure.
     */
    void handleRefundResult(boolean success, String money);
}
