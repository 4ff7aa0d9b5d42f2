/*
 * Drives the detail page of one order. The constructor shows a header row built from the passed
 * entity, starts a minute-step countdown for status "0" or "3", and can fetch the wallet balance.
 * init() requests cancel reasons and then the full detail, whose reply refreshes the header and
 * rebuilds progressItems as the header plus one row per progress entry. Countdown ticks update
 * countdownText. A tick at or below zero asks the server to change the status and then stops the
 * countdown. Inherited state such as status, amount and counterpart ids comes from OrderViewModel.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.AccountDetailEntity;
import com.alretix.vein.model.mine.mywallet.MyWalletService;
import com.alretix.vein.model.order.OrderCancelEntity;
import com.alretix.vein.model.order.OrderConstant;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderProgressEntity;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.OrderStatusChangedEntity;
import com.alretix.vein.model.order.PaymentResultEntity;

import java.util.List;

public class OrderDetailViewModel extends OrderViewModel<OrderPaymentView> implements CountdownListener {

    /**
     * The header row is kept as the first item whenever the list is rebuilt.
     */
    public final ItemList<ListItem> progressItems = new ItemArrayList<>();
    public final ObservableField<String> countdownText = new ObservableField<>();
    /**
     * Order number taken from the constructor entity and used in every request this class sends.
     */
    private final String orderNo2;
    private OrderDetailItemViewModel headerItem;
    private CountdownScheduler countdownScheduler;
    /**
     * Id returned by the scheduler. It is set only when a countdown starts and is used to cancel
     * it once the expiry reply arrives.
     */
    private int countdownId;
    /**
     * countdownPrefix and countdownSuffix wrap the formatted remaining time; the view supplies
     * different texts for the pay and confirm cases.
     */
    private String countdownPrefix;
    private String countdownSuffix;
    /**
     * Last balance from the wallet reply; it is passed to showOrderInfo.
     */
    private String availableBalance;
    /**
     * Decides whether a successful cancel-reason load also opens the cancel dialog.
     */
    private final boolean showWallet;

    public OrderDetailViewModel(OrderPaymentView orderPaymentView, CountdownScheduler countdownScheduler, OrderEntity orderEntity, boolean loadDetail, boolean showWallet) {
        super(orderPaymentView, 2, orderEntity);
        this.orderNo2 = orderEntity.getOrderNo();
        // Seeding the list with a header from the passed entity lets the page show something
        // before the detail request returns.
        ItemList<ListItem> items = new ItemArrayList<>();
        headerItem = new OrderDetailItemViewModel(orderPaymentView, 2, orderEntity);
        items.add(headerItem);
        progressItems.setAll(items);
        if ("0".equals(status.get())) {
            // 待支付
            countdownPrefix = getView().getPayCountdownPrefix();
            countdownSuffix = getView().getPayCountdownSuffix();
            // The entity's pay deadline value is passed as the countdown length. A status "3"
            // order uses its confirm deadline value instead.
            startCountdown(countdownScheduler, orderEntity.getOrderToPayTime());
        } else if ("3".equals(status.get())) {
            // 待确认
            countdownPrefix = getView().getConfirmCountdownPrefix();
            countdownSuffix = getView().getConfirmCountdownSuffix();
            startCountdown(countdownScheduler, orderEntity.getOrderToConfirmTime());
        }

        // This flag only decides whether the wallet balance is fetched right away; the detail
        // itself is requested in init().
        if (loadDetail) {
            loadWallet();
        }

        this.showWallet = showWallet;
    }

    /**
     * Returns the seven status codes of this screen, a fresh array on each call.
     */
    public String[] getStatusCodes() {
        return new String[]{
                "0", "02", "01",
                "1", "3", "4", "-1"
        };
    }


    @Override
    public void init() {
        super.init();
        // The current time, formatted with FORMAT_CANCEL_REASON_TIME, is sent with the
        // cancel-reasons request.
        String nowString = DateUtils2.formatTimestamp(null, System.currentTimeMillis(), OrderConstant.FORMAT_CANCEL_REASON_TIME);
        getView().requestHttpTyped(OrderCancelEntity.class, OrderService.getCancelReasons(nowString))
                .entityCallback(this::handleCancelReasons);
        loadDetail();
    }

    private void handleCancelReasons(ResultEnum re, OrderCancelEntity result, String message) {
        switch (re) {
            case SUCCESS:
                // The view gets the reasons through showCancelResult before showCancelDialog, so
                // the dialog has something to list. An empty or missing list opens nothing.
                if (result != null && !CommonUtils.isEmptyList(result.getOrderCancel())) {
                    getView().showCancelResult(result);
                    if (showWallet) {
                        getView().showCancelDialog();
                    }
                }
                break;
        }
    }

    public void loadDetail() {
        getView().requestHttpTyped(OrderEntity.class, OrderService.getDetail(2, orderNo2))
                .entityCallback(this::handleDetail);
    }

    private void handleDetail(ResultEnum re, OrderEntity result, String message) {
        switch (re) {
            case SUCCESS:
                // These header fields are copied from the fresh entity before headerItem.bind and
                // this view model's own bind, so both reflect the detail reply.
                headerItem.refundType.set(result.getOrderTargetDate());
                headerItem.remark.set(result.getOrderReceivingTime());
                headerItem.reason = result.getAbilityId();
                headerItem.refunds2.set(result.getRefund());
                headerItem.bind(result);

                bind(result);

                List<OrderProgressEntity> progresses = result.getOrderProgress();
                // A null or empty progress list leaves the current items, the header alone, in
                // place.
                if (!CommonUtils.isEmptyList(progresses)) {
                    ItemList<ListItem> items = new ItemArrayList<>();
                    items.add(headerItem);
                    // The two flags mark the first and last progress rows. One entry gets (true,
                    // true). Three entries get (true, false), (false, false) and (false, true).
                    if (progresses.size() == 1) {
                        items.add(new OrderProgressItemViewModel(getView(), progresses.get(0), true, true));
                    } else {
                        items.add(new OrderProgressItemViewModel(getView(), progresses.get(0), true, false));
                        for (int i = 1; i < progresses.size() - 1; i++) {
                            items.add(new OrderProgressItemViewModel(getView(), progresses.get(i), false, false));
                        }
                        items.add(new OrderProgressItemViewModel(getView(), progresses.get(progresses.size() - 1), false, true));
                    }
                    // setAll swaps the whole list in one step, header included.
                    progressItems.setAll(items);
                }
                break;
        }
    }

    public void loadPaymentResult() {
        getView().requestHttpTyped(PaymentResultEntity.class, OrderService.getPaymentResult(orderNo2))
                .entityCallback(this::handlePaymentResult);
    }

    /**
     * When isRequestAgain is not 1, loadPaymentResult is called again at once with no delay or
     * limit. Polling goes on until the server returns 1 or a non-success result. With 1, status
     * "0" or "01" leads to showPayException; any other status counts as paid and is stored.
     */
    private void handlePaymentResult(ResultEnum re, PaymentResultEntity result, String message) {
        switch (re) {
            case SUCCESS:
                if (result.getIsRequestAgain() == 1) {
                    if (!"0".equals(result.getOrderStatus()) && !"01".equals(result.getOrderStatus())) {
                        getView().showPaySucceeded();
                        status.set(result.getOrderStatus());
                    } else {
                        getView().showPayException();
                    }
                } else {
                    loadPaymentResult();
                }
                break;
        }
    }

    /**
     * Status "0" opens the cancel dialog and "3" opens the refund chat with counterpartImId. Every
     * other status uses the inherited behaviour.
     */
    @Override
    public void checkStatus() {
        switch (status.get()) {
            case "0":
                getView().showCancelDialog();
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
     * For status "0" the secondary action reloads the wallet. That reply then calls showOrderInfo
     * to present the payment information.
     */
    @Override
    public void onSecondaryAction() {
        switch (status.get()) {
            case "0":
                loadWallet();
                break;
            default:
                super.onSecondaryAction();
                break;
        }
    }

    private void loadWallet() {
        getView().requestHttpTyped(AccountDetailEntity.class, MyWalletService.getMyWallet(App.userId))
                .entityCallback(this::handleWallet);
    }

    /**
     * A null result shows nothing. Otherwise the balance is stored and sent to the view with the
     * order number, title and amount text.
     */
    private void handleWallet(ResultEnum re, AccountDetailEntity result, String message) {
        switch (re) {
            case SUCCESS:
                if (result != null) {
                    availableBalance = result.getAccount().getAvailableBalance();
                    getView().showOrderInfo(orderNo2, abilityTitle, amount.toString(), availableBalance);
                }
                break;
        }
    }

    /**
     * The 60000 ms step gives one tick per minute. The scheduler is kept so the countdown can be
     * cancelled later by its id.
     */
    private void startCountdown(CountdownScheduler countdownScheduler, long time) {
        this.countdownScheduler = countdownScheduler;
        countdownId = countdownScheduler.startCountdown(time, 60000L, this);
    }

    /**
     * Positive time refreshes the countdown text. Otherwise the status update asks for "4" when
     * the status is "3" and "-1" in any other case. The countdown is cancelled only after that
     * reply arrives, whatever its result.
     */
    @Override
    public void onTick(long time) {
        if (time > 0) {
            String countdownString = getView().formatDuration(time);
            countdownText.set(countdownPrefix + countdownString + countdownSuffix);
        } else {
            getView().requestHttpTyped(OrderStatusChangedEntity.class, OrderService.updateOrderStatus(2, orderNo2, "3".equals(status.get()) ? "4" : "-1", counterpartId))
                    .entityCallback((re, result, message) -> {
                        onStatusUpdated(re, result, message);
                        countdownScheduler.cancelCountdown(countdownId);
                    });
        }
    }
}
