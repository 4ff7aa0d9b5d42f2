/*
 * Serializable wrapper around the single refund record the server returns after a refund request,
 * unlike OrderEntity's list of OrderRefundEntity items.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderToRefundEntity implements Serializable {

    /**
     * refund : {"id":"e1163f2c776644c6881c125b452fb6a0","orderNo":"20180523145241595173","createTime":"2018-05-23 02:52:41","amount":1,"reason":"你管我"}
     */

    private RefundBean refund;

    /**
     * Returns the nested record, or null when the field was absent.
     */
    public RefundBean getRefund() {
        return refund;
    }

    /**
     * Static nested class, so it needs no enclosing instance; it adds id and orderNo to the fields
     * OrderRefundEntity holds.
     */
    public static class RefundBean implements Serializable {
        /**
         * id : e1163f2c776644c6881c125b452fb6a0
         * orderNo : 20180523145241595173
         * createTime : 2018-05-23 02:52:41
         * amount : 1
         * reason : 你管我
         */

        private String id;
        private String orderNo;
        private String createTime;
        private BigDecimal amount;
        private String reason;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Exact BigDecimal amount, matching the type OrderService.toRefund sends.
         */
        public BigDecimal getAmount() {
            return amount;
        }

        public String getReason() {
            return reason;
        }
    }
}
