/*
 * Serializable result of a status change, carrying the new status string and the latest progress
 * entry.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;

public class OrderStatusChangedEntity implements Serializable {

    /**
     * orderStatus : ?
     * orderLastProgress : ?
     */

    private String orderStatus;
    /**
     * May be null or an empty entry; OrderProgressEntity.isEmpty checks the latter.
     */
    private OrderProgressEntity orderLastProgress;

    public String getOrderStatus() {
        return orderStatus;
    }

    public OrderProgressEntity getOrderLastProgress() {
        return orderLastProgress;
    }
}
