/*
 * Shows one seller order, driven by an OrderDetailPresenter that is built from the entity and two
 * flags carried in the launching intent. The activity serves as that presenter's view. It shows a
 * confirmation dialog before a status change, a refund dialog whose form the presenter reads back,
 * validation toasts, and a progress-update dialog that posts straight to OrderService. After a
 * successful change it re-runs presenter.init and sets RESULT_OK, so the order list that launched
 * it with request code 100 reloads its current tab.
 */
package com.alretix.vein.ui.mine.order.sell;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;

import java.math.BigDecimal;

import unnamed.OrderActivityNavigator;
import unnamed.OrderDetailPresenter;
import unnamed.OrderDetailView2;
import unnamed.OrderNavigator;
import unnamed.OrderViewModel;
import unnamed.PopupDialogFactory;
import unnamed.RefundSubmitViewModel;
import unnamed.RefundViewModel;
import unnamed.TextDialogBuilder;
import unnamed.DialogCallbacks;
import unnamed.EditItemModel;
import unnamed.SubtitleItem;
import unnamed.ToastUtil;
import unnamed.BaseViewModel;
import unnamed.ListItem;
import unnamed.ItemList;

/**
 * 卖家订单详情
 */
public class OrderSellDetailActivity extends BaseActivity implements
        OrderDetailView2 {

    /**
     * The order list calls this with false,false from openOrder, true,false from cancelOrder and
     * false,true from confirmOrder; the keys must match those read back in getRequestHandler.
     */
    public static Intent createIntent(Context context,
            OrderEntity orderEntity,
            boolean isUpdateProgress,
            boolean isToRefund) {
        Intent intent = new Intent(context,
                OrderSellDetailActivity.class);
        // Read back with getSerializableExtra and cast, so the entity travels as a Serializable.
        intent.putExtra("key_base_info", orderEntity);
        intent.putExtra("key_is_update_progress", isUpdateProgress);
        intent.putExtra("key_is_to_refund", isToRefund);
        return intent;
    }

    private OrderDetailPresenter presenter;

    private PopupDialog progressDialog;
    private PopupDialog refundDialog;
    private RefundSubmitViewModel refundForm;
    private PopupDialog alertDialog;

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Built lazily from the intent; if a flag extra is absent it defaults to false.
        if (this.presenter == null) {
            OrderEntity orderEntity = (OrderEntity) getIntent().getSerializableExtra(
                    "key_base_info");
            this.presenter = new OrderDetailPresenter(this, orderEntity,
                    getIntent().getBooleanExtra("key_is_update_progress", false),
                    getIntent().getBooleanExtra("key_is_to_refund", false));
        }
        return this.presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_sell_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    public OrderNavigator getNavigator() {
        return new OrderActivityNavigator(this, 1, 100);
    }

    @Override
    public void changeStatus(String status, OrderViewModel.StatusCallback callback) {
        TextDialogBuilder builder = new TextDialogBuilder(this);
        builder.setConfirmText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitle(getString(R.string.dialog_title_tip))
                .setButtonListener(new DialogCallbacks.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        callback.onResult(status);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
        // Only "2" and "3" show a dialog; for any other status the method returns here and the
        // callback is never called.
        if ("2".equals(status)) {
            builder.setSubtitle(getString(R.string.dialog_subtitle_tip_order_to_handle));
        } else if ("3".equals(status)) {
            builder.setSubtitle(getString(R.string.dialog_subtitle_tip_order_finish_demand));
        } else {
            return;
        }
        // Overwrites the field, so both button handlers dismiss the most recently created alert.
        this.alertDialog = PopupDialogFactory.createTextPopup(this, builder);
        this.addDialogs(alertDialog);
        if (this.alertDialog != null) {
            this.alertDialog.show();
        }
    }

    @Override
    public void reloadDetail() {
        presenter.init();
        // Marks the result so the list screen reloads when this screen closes.
        setResult(RESULT_OK);
    }

    @Override
    public void postUpdateProgress(String orderNo, String orderId) {
        // The dialog is built and shown through ToastUtil.runOnUiThread instead of on the calling
        // thread.
        ToastUtil.runOnUiThread(() -> showUpdateProgressDialog(orderNo, orderId));
    }

    @Override
    public void showRefundDialog(String orderNo, String orderId,
            BigDecimal refundAmount) {
        // The dialog and its form are built only on the first call; later calls just show it
        // again, and the RefundViewModel keeps the orderNo, orderId and amount from that first
        // call.
        if (refundDialog == null) {
            refundDialog = PopupDialogFactory.createPopup(this);
            addDialogs(refundDialog);
            ItemList<ListItem> views = new ItemArrayList<>();
            this.refundForm = new RefundSubmitViewModel(this);
            views.add(refundForm);
            views.add(new RefundViewModel(this, orderNo, orderId,
                    refundAmount, getString(R.string.sure), getString(R.string.cancel)));
            refundDialog.setListItems(views);
        }
        refundDialog.show();
    }

    @Override
    public String getRefundReason() {
        // refundForm exists only after showRefundDialog has run, so this getter and the
        // description getter depend on that call.
        return refundForm.reason.get();
    }

    @Override
    public String getRefundDescription() {
        return refundForm.description.get();
    }

    @Override
    public void dismissRefundDialog() {
        refundDialog.dismiss();
    }

    @Override
    public void showRefundAmountLow() {
        showToastById(R.string.order_refund_amount_low);
    }

    @Override
    public void showRefundAmountEmpty() {
        showToastById(R.string.order_refund_amount_empty);
    }

    @Override
    public void showRefundAmountLarge() {
        showToastById(R.string.order_refund_amount_large);
    }

    @Override
    public void showRefundAmountUnknown() {
        showToastById(R.string.order_refund_amount_unknow);
    }

    @Override
    public void showRefundAmountPoint() {
        showToastById(R.string.order_refund_amount_point);
    }

    @Override
    public void showRefundReasonEmpty() {
        showToastById(R.string.order_refund_reason_empty);
    }

    @Override
    public void showRefundReasonTooLong(String maxLen) {
        showToast(getString(R.string.order_refund_reason_too_long, maxLen));
    }

    @Override
    public void handleRefundResult(boolean success, String money) {
        // On success the detail is reloaded and the form cleared so the next opening starts empty;
        // on failure the dialog stays open with its input intact.
        if (success) {
            presenter.init();
            refundForm.clear();
            refundDialog.dismiss();
            showToast(getString(R.string.order_refund_post_success_toast_hint, money));
        } else {
            showToastById(R.string.order_refund_post_failure_toast_hint);
        }
    }

    public void showUpdateProgressDialog(String orderNo, String orderId) {
        // Built once, like the refund dialog; the orderNo and orderId captured in its confirm
        // handler come from the first call.
        if (progressDialog == null) {
            progressDialog = PopupDialogFactory.createPopup(this);
            this.addDialogs(progressDialog);
            ItemList<ListItem> views = new ItemArrayList<>();
            views.add(new SubtitleItem(this, getString(R.string.order_update_progress)));
            EditItemModel progressInput = new EditItemModel(this);
            // The input asks for what an empty submit is told to fill in.
            progressInput.hint.set(getString(R.string.order_progress_empty));
            views.add(progressInput);
            DialogCallbacks item = new DialogCallbacks(this);
            item.setOnBtnClickListener(new DialogCallbacks.DialogCallback() {
                @Override
                public void onConfirm() {
                    String content = progressInput.text.get();
                    // Example: an empty text shows the empty toast, and 141 characters show the
                    // too-long toast with "140"; in both cases the dialog stays open, while
                    // exactly 140 characters are sent.
                    if (TextUtils.isEmpty(content)) {
                        showToastById(R.string.order_progress_empty);

                    } else if (content.length() > 140) {
                        showToast(getString(R.string.order_progress_too_long,
                                String.valueOf(140)));
                    } else {
                        // The request is sent and the dialog dismissed at once, without waiting
                        // for the reply.
                        requestHttp(OrderService.updateProgress(1, orderNo, content, orderId))
                                .emptyCallback(this::handleUpdateResult);
                        OrderSellDetailActivity.this.progressDialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    OrderSellDetailActivity.this.progressDialog.dismiss();
                }

                private void handleUpdateResult(ResultEnum e, String m) {
                    // Only SUCCESS clears the input, refreshes the detail and sets RESULT_OK; any
                    // other result is ignored, so the typed text is still there when the dialog is
                    // reopened.
                    switch (e) {
                        case SUCCESS:
                            progressInput.text.set("");
                            ToastUtil.show(OrderSellDetailActivity.this, R.string.edit_success);
                            presenter.init();
                            setResult(RESULT_OK);
                            break;
                        default:
                    }
                }
            });
            item.confirmText.set(getString(R.string.sure));
            item.cancelText.set(getString(R.string.cancel));
            views.add(item);
            progressDialog.setListItems(views);
            // The dialog takes the size of its content in both directions.
            progressDialog.setLayoutParams2(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A nested screen opened with request 100 that returns RESULT_OK refreshes this detail and
        // passes RESULT_OK on to the list.
        if (requestCode == 100) {
            presenter.init();
            setResult(RESULT_OK);
        }
    }
}
