/*
 * Shows one bought order in detail and drives its payment, cancellation and confirmation through a
 * lazily built OrderDetailViewModel. The order and two flags come from the intent made by
 * newIntent, and orderNo is cached from that order for the cancel dialog. A payment outcome
 * arrives either as the int extra "key_payment_result", handled in both onCreate and onNewIntent,
 * or through onPaySuccess; either way the pay dialog closes and the detail reloads. The cancel
 * dialog needs showCancelResult to supply its reasons before showCancelDialog can build it. Any
 * change calls setResult(RESULT_OK), so a caller that started this screen for a result can reload
 * its list.
 */
package com.alretix.vein.ui.mine.order.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.order.OrderCancelEntity;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.PaymentEntity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.CancelOrderDialogViewModel;
import unnamed.CommonUtils;
import unnamed.CountdownListener;
import unnamed.CountdownScheduler;
import unnamed.CountdownTicker;
import unnamed.DialogCallbacks;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.OrderActivityNavigator;
import unnamed.OrderDetailViewModel;
import unnamed.OrderNavigator;
import unnamed.OrderPaymentView;
import unnamed.OrderViewModel;
import unnamed.PayOrderDialogViewModel;
import unnamed.PopupDialogFactory;
import unnamed.TextDialogBuilder;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.WeChatPayHelper;

public class OrderBuyDetailActivity extends BaseActivity implements OrderPaymentView, CountdownScheduler {

    private OrderDetailViewModel presenter;
    /**
     * Built on the first showOrderInfo call and reused by every later call.
     */
    private PopupDialog payDialog;
    /**
     * Built once by showCancelDialog from cancelReasons, then reused.
     */
    private PopupDialog cancelDialog;
    private PopupDialog confirmDialog;
    /**
     * Filled by showCancelResult; showCancelDialog builds nothing while this is null or empty.
     */
    private ItemList<ListItem> cancelReasons;
    /**
     * Copied from the intent's order in getRequestHandler and passed to the cancel-reason model.
     */
    private String orderNo;
    /**
     * Indexed by the value startCountdown returns; a slot stays null until the UI thread creates
     * its ticker.
     */
    private List<CountdownTicker> countdownTimers;

    public static Intent newIntent(Context context, OrderEntity order, boolean isDetail, boolean isPayment) {
        Intent intent = new Intent(context, OrderBuyDetailActivity.class);
        // The second argument, isDetail, is stored under "key_is_to_pay" and the third, isPayment,
        // under "key_is_to_cancel". getRequestHandler reads them back under the same keys, with
        // both defaulting to false.
        intent.putExtra("key_base_info", order);
        intent.putExtra("key_is_to_pay", isDetail);
        intent.putExtra("key_is_to_cancel", isPayment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles a payment result that is already present in the starting intent.
        handlePaymentResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same handling when the activity is reused for a new intent.
        handlePaymentResult();
    }

    private void handlePaymentResult() {
        // -233 means the intent carries no payment result
        int result = getIntent().getIntExtra("key_payment_result", -233);
        if (result != -233) {
            // Code 0 fetches the payment result from the presenter, -2 and -1 only show the cancel
            // and failure toasts, and any other code shows nothing. In every case the steps after
            // the switch still run.
            switch (result) {
                case 0:
                    presenter.loadPaymentResult();
                    break;
                case -2:
                    showToastById(R.string.pay_cancel);
                    break;
                case -1:
                    showToastById(R.string.pay_failure);
                    break;
                default:
                    break;
            }
            // Every result closes the pay dialog, marks the order changed for the caller, and
            // reloads the detail when the presenter exists.
            dismissPayDialog();
            setResult(RESULT_OK);
            if (presenter != null) {
                presenter.loadDetail();
            }
        }
    }

    @Override
    public void onPaySuccess() {
        // Same steps as a result code of 0 in handlePaymentResult.
        presenter.loadPaymentResult();
        dismissPayDialog();
        setResult(RESULT_OK);
        if (presenter != null) {
            presenter.loadDetail();
        }
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        if (presenter == null) {
            // Needs the intent to carry an OrderEntity under "key_base_info", as newIntent puts
            // it.
            OrderEntity mOrderEntity = (OrderEntity) getIntent().getSerializableExtra("key_base_info");
            orderNo = mOrderEntity.getOrderNo();
            boolean isPaymentPending = getIntent().getBooleanExtra("key_is_to_pay", false);
            boolean isTransactionSuccessful = getIntent().getBooleanExtra("key_is_to_cancel", false);
            // The flag read from "key_is_to_pay" becomes the fourth constructor argument and the
            // one from "key_is_to_cancel" the fifth.
            presenter = new OrderDetailViewModel(this, this, mOrderEntity, isPaymentPending, isTransactionSuccessful);
        }
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buy_detail;
    }

    @Override
    public String getConfirmCountdownPrefix() {
        return "";
    }

    @Override
    public OrderNavigator getNavigator() {
        return new OrderActivityNavigator(this, 2, 100);
    }

    @Override
    public void changeStatus(String status, OrderViewModel.StatusCallback callback) {
        TextDialogBuilder builder = new TextDialogBuilder(this);
        // Only status "4" opens the confirmation dialog; any other status does nothing and the
        // callback is never called.
        if ("4".equals(status)) {
            builder
                    .setConfirmText(getString(R.string.sure))
                    .setCancelText(getString(R.string.cancel))
                    .setTitle(getString(R.string.dialog_title_tip))
                    .setSubtitle(getString(R.string.dialog_subtitle_tip_order_confirm_finished))
                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            callback.onResult(status);
                            // The confirmDialog field, not a local, is read here because the
                            // dialog is created only after this listener.
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    })
            ;

            confirmDialog = PopupDialogFactory.createTextPopup(this, builder);
            addDialogs(confirmDialog);
            if (confirmDialog != null) {
                confirmDialog.show();
            }

        }
    }

    @Override
    public void showOrderInfo(String orderNo, String orderTitle, String orderPrice, String totalPrice) {
        // The dialog work is posted to the UI thread, so this can be called from other threads.
        ToastUtil.runOnUiThread(() -> {
            // The dialog and its single PayOrderDialogViewModel are built on the first call only.
            // Later calls show it again with the first call's order number and prices.
            if (payDialog == null) {
                payDialog = PopupDialogFactory.createBottomPopup(this);
                ItemList<ListItem> listItems = new ItemArrayList<>();
                listItems.add(new PayOrderDialogViewModel(this, orderNo, orderTitle, orderPrice, totalPrice));
                payDialog.setListItems(listItems);
                addDialogs(payDialog);
            }
            payDialog.show();
        });
    }

    @Override
    public void showPayment(PaymentEntity entity) {
        WeChatPayHelper.pay(this, "YOUR_WECHAT_APP_ID", entity);
    }

    @Override
    public void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void showCancelDialog() {
        ToastUtil.runOnUiThread(() -> {
            // The dialog is built only once showCancelResult has supplied reasons; until then
            // nothing is shown.
            if (cancelDialog == null && !CommonUtils.isEmptyList(cancelReasons)) {
                cancelDialog = PopupDialogFactory.createBottomPopup(this);
                addDialogs(cancelDialog);
                cancelDialog.setListItems(cancelReasons);
            }
            if (cancelDialog != null) {
                cancelDialog.show();
            }
        });
    }

    @Override
    public void dismissCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void showCancelSuccess() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        showToastById(R.string.order_cancel_success);
        // Reloads the detail so the cancelled state appears, and marks the order changed for the
        // caller.
        presenter.loadDetail();
        setResult(RESULT_OK);
    }

    @Override
    public void openRefundChat(String imId) {
        showToastById(R.string.order_refund_to_chat);
        startActivity(ChatP2PActivity.createIntent(this, imId));
    }

    @Override
    public void showCancelResult(OrderCancelEntity entity) {
        // Each call replaces the list with one CancelOrderDialogViewModel for orderNo; an already
        // built cancelDialog is not given the new list.
        cancelReasons = new ItemArrayList<>();
        cancelReasons.add(new CancelOrderDialogViewModel(this, orderNo, entity.getOrderCancel()));
    }

    /**
     * Returns the position of the checked radio button among the group's radio buttons, or -1.
     */
    @Override
    public int getCheckedReasonIndex() {
        RadioGroup rg = (RadioGroup) cancelDialog.findViewById(R.id.radio_group);
        int index = -1;
        int radioButtonId = -1;
        // Children that are not RadioButtons are skipped without being counted. For example, the
        // children TextView, RadioButton, checked RadioButton give 1.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View o = rg.getChildAt(i);
            if (o instanceof RadioButton) {
                index++;
                if (((RadioButton) o).isChecked()) {
                    radioButtonId = index;
                    return radioButtonId;
                }
            }
        }
        return radioButtonId;
    }

    @Override
    public void showReasonNotChosen() {
        showToastById(R.string.order_tip_choose_reason);
    }

    @Override
    public void markOrderChanged() {
        // Only tells the caller the order changed; nothing is reloaded here.
        setResult(RESULT_OK);
    }

    @Override
    public void showPaySucceeded() {
        // Reloads so the paid state appears, then confirms with a toast.
        presenter.loadDetail();
        showToastById(R.string.pay_success);
    }

    @Override
    public void showPayException() {
        showToastById(R.string.pay_exception);
    }

    @Override
    public String getPayCountdownPrefix() {
        return getString(R.string.order_payment_cancel_tip_hint_start);
    }

    @Override
    public String getPayCountdownSuffix() {
        return getString(R.string.order_payment_cancel_tip_hint_end);
    }

    @Override
    public String getConfirmCountdownSuffix() {
        return getString(R.string.order_confirm_tip_end);
    }

    @Override
    public String formatDuration(long second) {
        // Takes a count of seconds and hands it to TimeFormatter with this activity as the
        // context.
        return TimeFormatter.formatDuration(this, second);
    }

    /**
     * Starts a countdown on the UI thread and returns its index in the timer list.
     */
    @Override
    public int startCountdown(long millisecond, long milliseconds, CountdownListener listener) {
        if (countdownTimers == null) {
            countdownTimers = new ArrayList<>();
        }
        // The slot is taken here, so the index is right even when the ticker is made later on the
        // UI thread (list rows are built on OkHttp's thread).
        int index;
        // Reading the size and adding the placeholder happen under one lock, so each caller gets
        // its own index. For example, with three slots taken, the next call returns 3.
        synchronized (countdownTimers) {
            index = countdownTimers.size();
            countdownTimers.add(null);
        }
        ToastUtil.runOnUiThread(() -> {
            CountdownTicker countdown = new CountdownTicker(millisecond, milliseconds, listener);
            // Replaces the placeholder after the caller already holds the returned index.
            countdownTimers.set(index, countdown);
            countdown.start();
        });
        return index;
    }

    @Override
    public void cancelCountdown(int timerId) {
        // Negative ids such as -1 are ignored, so a caller can pass -1 when no countdown was
        // started.
        if (timerId > -1) {
            countdownTimers.get(timerId).cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!CommonUtils.isEmptyList(countdownTimers)) {
            for (CountdownTicker countdownTimer : countdownTimers) {
                // Reserved slots stay null until their UI-thread runnable runs, so null entries
                // are skipped.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Reloads after a result for request code 100 and passes RESULT_OK on, so whoever started
        // this screen also refreshes.
        if (requestCode == 100) {
            presenter.loadDetail();
            setResult(RESULT_OK);
        }
    }
}
