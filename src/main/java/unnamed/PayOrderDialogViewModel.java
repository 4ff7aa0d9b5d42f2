/*
 * Pay dialog for one order. Three bound flags choose the pay method, with wallet selected at
 * first. pay() turns the flags into a method code and requests payment parameters. The reply is
 * sent to the view according to that code. sufficient compares two of the constructor's number
 * strings once.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.PaymentEntity;

public class PayOrderDialogViewModel extends BaseViewModel<OrderPaymentView> implements ListItem {

    /**
     * payByWallet, payByAlipay and payByWechat are checked in that order by pay(), so the first
     * true flag wins.
     */
    public final ObservableBoolean payByWallet = new ObservableBoolean(true);
    public final ObservableBoolean payByAlipay = new ObservableBoolean(false);
    public final ObservableBoolean payByWechat = new ObservableBoolean(false);
    public final String orderNo;
    public final String amountText;
    public final String totalText;
    public final String priceText;
    public final boolean sufficient;

    public PayOrderDialogViewModel(OrderPaymentView orderRootView, String orderNo, String priceString, String amountString, String discountString) {
        super(orderRootView);
        this.orderNo = orderNo;
        this.amountText = priceString;
        this.totalText = amountString;
        this.priceText = discountString;
        // True when the number in discountString is at least the number in amountString, for
        // example "50.00" >= "30" gives true. Text Double.parseDouble cannot read throws
        // NumberFormatException here.
        sufficient = Double.parseDouble(discountString) >= Double.parseDouble(amountString);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_order_pay;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    /**
     * Wallet gives "0", Alipay "1" and WeChat "3". When no flag is set, "2" is used.
     */
    public void pay() {
        String payMethod = payByWallet.get() ? "0"
                : payByAlipay.get() ? "1"
                : payByWechat.get() ? "3" : "2";
        getView().requestHttpTyped(PaymentEntity.class, OrderService.getPaymentParams(orderNo, payMethod))
                .entityCallback((re, result, message) -> handlePayment(re, result, message, payMethod));
    }

    /**
     * payMethod is captured by the lambda in pay(), so the reply is handled for the method chosen
     * at request time. On SUCCESS, "0" shows the payment and "3" reports success; other codes make
     * no view call.
     */
    private void handlePayment(ResultEnum re, PaymentEntity paymentEntity, String message, String payMethod) {
        switch (re) {
            case SUCCESS:
                switch (payMethod) {
                    case "0":
                        getView().showPayment(paymentEntity);
                        break;
                    case "3":
                        getView().onPaySuccess();
                        break;
                }
                break;
        }
    }

    public void onCloseClick() {
        getView().dismissPayDialog();
    }
}
