/*
 * Carries out the navigation and UI actions of OrderNavigator inside one BaseActivity. It opens
 * friend and ability pages and the comment editor or viewer, marks edit success, copies the order
 * number and shows the refund dialog. orderType is passed to the comment screens as the role, and
 * requestCode is passed to startActivityForResult. The refund dialog is created on first use,
 * registered with the activity, and refilled on every show.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.order.OrderRefundEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.mine.order.OrderCommentActivity;
import com.alretix.vein.ui.mine.order.OrderViewCommentActivity;

import java.util.List;

/**
 * 订单列表 导航员
 */

public class OrderActivityNavigator extends DataRequestPresenter implements OrderNavigator {
    /**
     * Null until the first showRefundDialog call, then reused for later calls.
     */
    private PopupDialog refundDialog;
    private BaseActivity activity;
    private int orderType;
    private int requestCode;

    /**
     * The activity serves both as the request host for the superclass and as the context for
     * intents, strings and the clipboard.
     */
    public OrderActivityNavigator(@NonNull BaseActivity activity, int orderType, int requestCode) {
        super(activity);
        this.activity = activity;
        this.orderType = orderType;
        this.requestCode = requestCode;
    }

    @Override
    public String getEmptyMessage() {
        return activity.getString(R.string.order_empty);
    }

    @Override
    public void openFriendDetail(String userId, String nickName, String avatar) {
        activity.startActivity(FriendDetailActivity.createIntent(activity, userId, nickName, avatar));
    }

    @Override
    public void openAbilityDetail(String abilityId) {
        activity.startActivity(AbilityDetailActivity.buildIntent(activity, abilityId));
    }

    @Override
    public void openCommentEditor(String orderNo, String avatar, String name) {
        // Opened for a result with requestCode, so the activity can react when a comment is saved.
        activity.startActivityForResult(OrderCommentActivity.createIntent(activity, orderNo, orderType, avatar, name), requestCode);
    }

    @Override
    public void openCommentView(String orderNo, String avatar, String name) {
        // The viewer opens without a result, since viewing changes nothing.
        activity.startActivity(OrderViewCommentActivity.createIntent(activity, orderNo, orderType, avatar, name));
    }

    @Override
    public void onEditSuccess() {
        // Sets RESULT_OK without finishing, so the activity's caller sees the result only when
        // this activity closes.
        ToastUtil.show(activity, R.string.edit_success);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void copyOrderNo(String orderNo) {
        // getSystemService can return null, and then nothing is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Order Number", orderNo));
            ToastUtil.show(activity, R.string.copied);
        }
    }

    @Override
    public void showRefundDialog(List<OrderRefundEntity> refunds) {
        // The first call creates the dialog and passes it to activity.addDialogs. Both branches
        // then replace its items with the new refunds.
        if (refundDialog == null) {
            refundDialog = PopupDialogFactory.createPopup(activity);
            activity.addDialogs(refundDialog);
            fillRefundDialog(refunds);
        } else {
            fillRefundDialog(refunds);
        }
        refundDialog.show();
    }

    /**
     * Builds a header and then one row per refund, so two refunds give three items. An empty list
     * shows only the header, and refunds must not be null.
     */
    private void fillRefundDialog(List<OrderRefundEntity> refunds) {
        ItemList<ListItem> items = new ItemArrayList<>();
        items.add(new SubtitleItem(this, activity.getString(R.string.order_refund_detail_dialog_title)));
        for (OrderRefundEntity refund : refunds) {
            items.add(new RefundDetailViewModel(this, refund));
        }
        refundDialog.setListItems(items);
    }
}
