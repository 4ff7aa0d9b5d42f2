/*
 * Data holder for a list of order-cancellation reasons plus a server-side update-time string; the
 * class only exposes getters and never assigns its own fields.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;
import java.util.List;

public class OrderCancelEntity implements Serializable {

    private List<OrderCancelReasonEntity> orderCancel;
    private String updateServerTime;

    /**
     * Non-static inner class, so each reason instance holds a reference to an enclosing
     * OrderCancelEntity; its code is the int later sent by OrderService.cancelOrder.
     */
    public class OrderCancelReasonEntity implements Serializable {
        private Integer orderCancelCode;
        private String orderCancelName;

        public Integer getOrderCancelCode() {
            return orderCancelCode;
        }

        public String getOrderCancelName() {
            return orderCancelName;
        }
    }

    public List<OrderCancelReasonEntity> getOrderCancel() {
        return orderCancel;
    }

    public String getUpdateServerTime() {
        return updateServerTime;
    }
}
