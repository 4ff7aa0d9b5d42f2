/*
 * Wraps one OrderEntity for display and actions. The role picks whose details count as the
 * counterpart. The status string drives the is* checks and the primary and secondary actions.
 * Fixed order data is final, while status, progress, feedback and refunds are refreshed by bind. A
 * status change goes through the view: the view's changeStatus is given this::updateStatus as the
 * StatusCallback, updateStatus posts the request, and onStatusUpdated applies the returned status
 * and latest progress.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderProgressEntity;
import com.alretix.vein.model.order.OrderRefundEntity;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.OrderStatusChangedEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单model
 */
public class OrderViewModel<T extends OrderDetailView> extends BaseViewModel<T> {
    /**
     * For role 1 these hold the order user's details, and for any other role the ability user's.
     * counterpartImId is filled only in the second case.
     */
    public final String counterpartName;
    public final String counterpartAvatar;
    protected final String counterpartId;
    protected final String counterpartImId;

    public final String description;

    public final BigDecimal amount;

    public final String orderNo;

    public final String abilityIcon;

    public final String abilityTitle;

    /**
     * Status codes read here: "0" pending, "01" or "02" unpaid, "1" paid, "2" in progress, "3"
     * completed, "-1" cancelled, "11" refunding, and "4", where the comment actions apply.
     */
    public final ObservableField<String> status = new ObservableField<>();
    public final ObservableField<String> lastProgressTime = new ObservableField<>();

    public final ObservableField<String> lastProgressContent = new ObservableField<>();

    private final int userRole;

    protected final String unusedId;

    /**
     * Holds entity.hasFeedback(). hasCommented reads it as 0 to 3.
     */
    protected final ObservableInt feedbackState = new ObservableInt();

    public final ObservableField<BigDecimal> refundAmount = new ObservableField<>();

    /**
     * Replaced on each bind and read only by hasRefund.
     */
    private List<OrderRefundEntity> refunds;

    public OrderViewModel(T view, int userRole, OrderEntity entity) {
        super(view);
        this.userRole = userRole;
        // Only role 1 takes this branch. Every other value, not just 2, takes the ability-user
        // branch.
        if (userRole == 1) {
            counterpartAvatar = entity.getOrderUserAvatar();
            counterpartName = entity.getOrderUserName();
            counterpartId = entity.getOrderUserId();
            counterpartImId = null;
            unusedId = null;
        } else {
            counterpartAvatar = entity.getAbilityUserAvatar();
            counterpartName = entity.getAbilityUserName();
            counterpartId = entity.getAbilityUserId();
            unusedId = null;
            counterpartImId = entity.getAbilityUserImId();
        }
        description = entity.getOrderDescription();
        amount = entity.getAmount();
        abilityIcon = entity.getAbilityIcon();
        abilityTitle = entity.getAbilityTitle();
        orderNo = entity.getOrderNo();
        // This seeds the progress fields. bind runs afterwards, so a non-empty progress list
        // overrides these values.
        if (entity.getOrderLastProgress() != null) {
            lastProgressTime.set(entity.getOrderLastProgress().getCreateTime());
            lastProgressContent.set(entity.getOrderLastProgress().getContent());
        }
        bind(entity);
    }

    /**
     * Can be called again with a newer entity. Status, progress, feedback state, refund amount and
     * refunds are replaced, while the final fields keep the constructor's values.
     */
    public void bind(OrderEntity entity) {
        status.set(entity.getOrderStatus());
        List<OrderProgressEntity> orderProgress = entity.getOrderProgress();
        if (!CommonUtils.isEmptyList(orderProgress)) {
            // Takes element 0 as the latest entry. An empty list keeps the earlier progress
            // values.
            OrderProgressEntity lastProgress = orderProgress.get(0);
            lastProgressTime.set(lastProgress.getCreateTime());
            lastProgressContent.set(lastProgress.getContent());
        }
        feedbackState.set(entity.hasFeedback());
        refundAmount.set(entity.getRefundAmount());
        refunds = entity.getRefund();
    }

    public boolean isOrderUser() {
        return userRole == 1;
    }

    public boolean isPending() {
        return "0".equals(status.get());
    }

    public boolean isUnpaid() {
        // Both "02" and "01" count as unpaid.
        return "02".equals(status.get()) || "01".equals(status.get());
    }

    public boolean isPaid() {
        return "1".equals(status.get());
    }

    public boolean isInProgress() {
        return "2".equals(status.get());
    }

    public boolean isCompleted() {
        return "3".equals(status.get());
    }

    public boolean isCancelled() {
        return "-1".equals(status.get());
    }

    /**
     * True at status "4" once this side has commented: feedbackState 1 is the buyer's comment (role
     * 2), 2 the seller's (role 1), 3 both. Any other value or status gives false.
     */
    public boolean hasCommented() {
        if ("4".equals(status.get())) {
            switch (feedbackState.get()) {
                case 0:
                    return false;
                case 1:
                    return userRole == 2;
                case 2:
                    return userRole == 1;
                case 3:
                    return true;
            }
        }
        return false;
    }

    /**
     * False when CommonUtils.isEmptyList reports refunds empty, which includes the state after
     * binding an entity without refunds.
     */
    public boolean hasRefund() {
        return !CommonUtils.isEmptyList(refunds);
    }

    /**
     * Status "11" is 退款中 (OrderService.getList). A refund the seller has made does not count:
     * the order keeps its status and the buyer still confirms it.
     */
    public boolean isRefunding() {
        return "11".equals(status.get());
    }

    /**
     * Paid and in progress: the buyer has nothing to pay, confirm or rate yet.
     */
    public boolean isPayHidden() {
        return isPaid() || isInProgress();
    }

    public void openChat() {
        getView().getNavigator().openFriendDetail(counterpartId, unusedId, counterpartImId);
    }

    /**
     * Always opens the viewer, whether or not a comment exists. The actions below choose between
     * editor and viewer.
     */
    public void openComment() {
        getView().getNavigator().openCommentView(orderNo, counterpartAvatar, counterpartName);
    }

    /**
     * Its signature matches StatusCallback.onResult, so it can be passed as this::updateStatus.
     * The request carries the role, order number, target status and counterpart id.
     */
    protected void updateStatus(String targetStatus) {
        getView().requestHttpTyped(OrderStatusChangedEntity.class, OrderService.updateOrderStatus(userRole, orderNo, targetStatus, counterpartId))
                .entityCallback(this::onStatusUpdated);
    }

    /**
     * On SUCCESS, the navigator is told before status and progress change. In
     * OrderActivityNavigator that shows a toast and sets RESULT_OK. The entity and its last
     * progress must be non-null here. Other results change nothing.
     */
    protected void onStatusUpdated(ResultEnum result, OrderStatusChangedEntity entity, String message) {
        switch (result) {
            case SUCCESS:
                getView().getNavigator().onEditSuccess();
                status.set(entity.getOrderStatus());
                lastProgressTime.set(entity.getOrderLastProgress().getCreateTime());
                lastProgressContent.set(entity.getOrderLastProgress().getContent());
                break;
        }
    }

    /**
     * Status "1" asks to move to "2" and "2" asks to move to "3". At "4" it opens the comment
     * editor or viewer depending on hasCommented(). Other statuses do nothing. status must not be
     * null, since switching on a null String throws NullPointerException.
     */
    public void onPrimaryAction() {
        switch (status.get()) {
            case "4":
                if (!hasCommented()) {
                    getView().getNavigator().openCommentEditor(orderNo, counterpartAvatar, counterpartName);
                } else {
                    getView().getNavigator().openCommentView(orderNo, counterpartAvatar, counterpartName);
                }
                break;
            case "2":
                // For example, at status "2" the view is asked to confirm "3", and only when it
                // calls back does updateStatus("3") send the request.
                getView().changeStatus("3", this::updateStatus);
                break;
            case "1":
                getView().changeStatus("2", this::updateStatus);
                break;
        }
    }

    /**
     * At "3" it asks the view to confirm moving to "4". At "4" it sends the user to the comment
     * editor or viewer the same way onPrimaryAction does. A null status throws
     * NullPointerException in the switch.
     */
    public void onSecondaryAction() {
        switch (status.get()) {
            case "3":
                getView().changeStatus("4", this::updateStatus);
                break;
            case "4":
                if (!hasCommented()) {
                    getView().getNavigator().openCommentEditor(orderNo, counterpartAvatar, counterpartName);
                } else {
                    getView().getNavigator().openCommentView(orderNo, counterpartAvatar, counterpartName);
                }
                break;
        }
    }

    public void checkStatus() {
        switch (status.get()) {
            case "0":
                break;
            case "3":
                break;
        }
    }

    public void copyOrderNo() {
        getView().getNavigator().copyOrderNo(orderNo);
    }

    public void onCancelOrder() {
    }

    /**
     * The view calls onResult with the target status once it has decided to go ahead with the
     * change.
     */
    public interface StatusCallback {
        void onResult(String targetStatus);

    }

}
