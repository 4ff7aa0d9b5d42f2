/*
 * Serializable view of one order as the server describes it: the ability offered, both parties'
 * ids, names and avatars, the amount, status string, timestamps, progress entries and a refund
 * list. The class never assigns its own fields, so all values come from whatever deserializes it.
 * Only getRefundAmount derives a value: it totals the amounts of all refund entries. Status values
 * compare against the OrderConstant status strings, and hasFeedback is an int flag rather than a
 * boolean.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import unnamed.CommonUtils;

public class OrderEntity implements Serializable {
    /**
     * abilityId : ?
     * abilityTitle : 翻译服务
     * abilityUserId : ?
     * abilityUserAvatar : ?
     * abilityUserName : ?
     * abilityUserImId :
     * orderUserId :
     * orderUserAvatar :
     * orderUserName :
     * amount : 10
     * refund : ?(订单退款信息,内容格式:[{amount,reson,createTime}],若为null,则订单未退款)
     * orderNo : 20180423155111646980
     * orderStatus : 0
     * orderDescription : ?
     * orderTargetDate : ?
     * orderReceivingTime : ?(订单接单时间)
     * orderSubmittedTime : ?(订单提交时间)
     * orderFulfilledTime : ?(订单完成时间)
     * orderToPayTime : Long时间(前端计算倒计时),订单未付款取消时间(包含5个订单状态)
     * orderToConfirmTime : Long时间(前端计算倒计时),订单未确认完成自动取消时间
     * orderLastProgress:风向标（内容格式:{createTime, content}）
     * orderProgress : ?(内容格式数组:[{createTime, content}])
     * hasFeedback : ?(该单是否已评论过)
     */

    private String abilityId;
    private String abilityTitle;
    private String abilityUserId;
    private String abilityUserAvatar;
    private String abilityUserName;
    private String abilityUserImId;
    private String orderUserId;
    private String abilityIcon;
    private String orderUserAvatar;
    private String orderUserName;
    /**
     * BigDecimal keeps the price exact; the same type is used for refund amounts so they can be
     * added together without rounding.
     */
    private BigDecimal amount;
    /**
     * Per the documented format, a null list means the order has had no refund; multiple entries
     * are summed by getRefundAmount.
     */
    private List<OrderRefundEntity> refund;
    private String orderNo;
    /**
     * Holds one of the OrderConstant status strings, such as "0" for created or "-1" for
     * cancelled, and is compared as text.
     */
    private String orderStatus;
    private String orderDescription;
    private String orderTargetDate;
    private String orderReceivingTime;
    private String orderSubmittedTime;
    private String orderFulfilledTime;
    /**
     * Primitive longs default to 0 when the server omits them; the documentation describes both as
     * times the client counts down from.
     */
    private long orderToPayTime;
    private long orderToConfirmTime;
    /**
     * Latest progress entry; it may be present but empty, which OrderProgressEntity.isEmpty
     * detects.
     */
    private OrderProgressEntity orderLastProgress;
    private List<OrderProgressEntity> orderProgress;
    /**
     * An int rather than a boolean, so callers compare against a number; the getter below keeps
     * that int type.
     */
    private int hasFeedback;

    public String getAbilityIcon() {
        return abilityIcon;
    }

    public String getAbilityTitle() {
        return abilityTitle;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityUserId() {
        return abilityUserId;
    }

    public String getAbilityUserAvatar() {
        return abilityUserAvatar;
    }

    public String getAbilityUserName() {
        return abilityUserName;
    }

    public String getAbilityUserImId() {
        return abilityUserImId;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getOrderUserAvatar() {
        return orderUserAvatar;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public List<OrderRefundEntity> getRefund() {
        return refund;
    }

    /**
     * Total refunded so far, starting from a zero BigDecimal and adding each refund's amount in
     * list order.
     */
    public BigDecimal getRefundAmount() {
        BigDecimal result = new BigDecimal("0");
        // When CommonUtils.isEmptyList reports the list empty, the loop is skipped and zero is
        // returned.
        if (!CommonUtils.isEmptyList(refund)) {
            for (OrderRefundEntity entity : refund) {
                // BigDecimal is immutable, so the sum must be reassigned; for refunds of 2.50 and
                // 1.00 the result goes 0, 2.50, 3.50. A null amount in any entry makes add throw.
                result = result.add(entity.getAmount());
            }
        }
        return result;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public String getOrderTargetDate() {
        return orderTargetDate;
    }

    public String getOrderReceivingTime() {
        return orderReceivingTime;
    }

    public String getOrderSubmittedTime() {
        return orderSubmittedTime;
    }

    public String getOrderFulfilledTime() {
        return orderFulfilledTime;
    }

    public long getOrderToPayTime() {
        return orderToPayTime;
    }

    public long getOrderToConfirmTime() {
        return orderToConfirmTime;
    }

    public OrderProgressEntity getOrderLastProgress() {
        return orderLastProgress;
    }

    public List<OrderProgressEntity> getOrderProgress() {
        return orderProgress;
    }

    /**
     * Named like a boolean test but returns the raw int flag.
     */
    public int hasFeedback() {
        return hasFeedback;
    }

}
