/*
 * List row for one order in the order detail list, built on OrderViewModel. It adds the submission
 * time, the refund list kept for the refund dialog, remark and refund-type fields, and a set of
 * status codes that depends on the role.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderRefundEntity;

import java.util.List;

/**
 * 订单列表
 */

public class OrderDetailItemViewModel extends OrderViewModel<OrderDetailView> implements ListItem {
    public String reason;
    public final ObservableField<String> remark = new ObservableField<>();
    public final ObservableField<String> refundType = new ObservableField<>();
    /**
     * Set once from entity.getRefund() in the constructor. A later bind call does not update it.
     */
    public final ObservableField<List<OrderRefundEntity>> refunds2 = new ObservableField<>();
    public final String createTime;

    public OrderDetailItemViewModel(OrderDetailView view, int userRole, OrderEntity entity) {
        super(view, userRole, entity);
        createTime = entity.getOrderSubmittedTime();
        refunds2.set(entity.getRefund());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_order_detail;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    /**
     * The order user (role 1) gets the four codes "1" to "4". Any other role gets all eight,
     * including pending "0", unpaid "02" and "01", and cancelled "-1". Each call returns a new
     * array.
     */
    public String[] getStatusCodes() {
        return isOrderUser()
                ? new String[]{"1", "2", "3", "4"}
                : new String[]{"0", "02", "01", "1", "2", "3", "4", "-1"};
    }

    /**
     * Hands the refund list kept from construction to the navigator's refund dialog.
     */
    public void showRefunds() {
        getView().getNavigator().showRefundDialog(refunds2.get());
    }

    public boolean hasRemark() {
        return !CommonUtils.isEmptyString(remark.get());
    }

    /**
     * Does nothing when CommonUtils.isEmptyString reports reason empty. Otherwise reason is passed
     * as the ability id.
     */
    public void submitReason() {
        if (!CommonUtils.isEmptyString(reason)) {
            getView().getNavigator().openAbilityDetail(reason);
        }
    }
}
