/*
 * Dialog callbacks for asking for a refund. The constructor puts reason into confirmText and
 * description into cancelText. onConfirm reads the amount text and reason text from the view and
 * checks them. It then sends the refund with the remaining refundable amount as the ceiling. Each
 * successful refund lowers that ceiling for the next attempt.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.OrderToRefundEntity;

import java.math.BigDecimal;

public class RefundViewModel extends DialogCallbacks {

    /**
     * Remaining refundable amount. With 100 and a refund of 30 it becomes 70.
     */
    private BigDecimal refundAmount;
    private final String orderNo;
    private final String orderId;
    private OrderDetailView2 view;

    public RefundViewModel(@NonNull OrderDetailView2 iCallback, String orderNo, String orderId, BigDecimal refundAmount, String reason, String description) {
        super(iCallback);
        this.view = iCallback;
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.refundAmount = refundAmount;
        this.confirmText.set(reason);
        this.cancelText.set(description);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        String refundAmountString = view.getRefundReason();
        // The amount text comes from getRefundReason. The ceiling is the remaining refundAmount,
        // with at most 2 decimal places.
        switch (InputUtils.checkDecimalInput(refundAmountString, refundAmount.doubleValue(), 2)) {
            case -2:
                view.showRefundAmountUnknown();
                return;
            case -1:
                // -1 passes, except that a literal "0" is reported as too low.
                if ("0".equals(refundAmountString)) {
                    view.showRefundAmountLow();
                    return;
                }
                break;
            case 0:
                view.showRefundAmountEmpty();
                return;
            case 1:
                view.showRefundAmountLow();
                return;
            case 2:
                view.showRefundAmountLarge();
                return;
            case 3:
                view.showRefundAmountPoint();
                return;
        }
        String reasonString = view.getRefundDescription();
        // The reason text comes from getRefundDescription and must be non-empty and at most 20
        // characters; 21 fails.
        if (CommonUtils.isEmptyString(reasonString)) {
            view.showRefundReasonEmpty();
            return;
        } else if (reasonString.length() > Integer.parseInt("20")) {
            view.showRefundReasonTooLong("20");
            return;
        }
        // The validated amount text is parsed into BigDecimal and sent with the fixed value 1.
        view.requestHttpTyped(OrderToRefundEntity.class, OrderService.toRefund(orderNo, orderId, 1, new BigDecimal(refundAmountString), reasonString))
                .entityCallback(this::handleRefund);
    }

    /**
     * On SUCCESS the server's refunded amount is subtracted before the view gets it as text.
     * Failures report false with an empty amount, and FINISH makes no call.
     */
    private void handleRefund(ResultEnum re, OrderToRefundEntity result, String message) {
        switch (re) {
            case SUCCESS:
                refundAmount = refundAmount.subtract(result.getRefund().getAmount());
                view.handleRefundResult(true, result.getRefund().getAmount().toString());
                break;
            case REQUEST_FAILURE:
            case FAILURE:
                view.handleRefundResult(false, "");
        }

    }

    /**
     * The inherited cancel runs first, then the view closes the refund dialog.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        view.dismissRefundDialog();
    }
}
