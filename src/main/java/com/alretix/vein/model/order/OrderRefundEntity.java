/*
 * Serializable record of one refund on an order: amount, creation time and reason, read through
 * getters only.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderRefundEntity implements Serializable {

    /**
     * amount  : ?退款金额
     * createTime : ? 退款时间
     * reason : ? 退款理由
     */
    private BigDecimal amount;
    private String createTime;
    private String reason;

    /**
     * Summed by OrderEntity.getRefundAmount; a null here makes that sum throw.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }
}
