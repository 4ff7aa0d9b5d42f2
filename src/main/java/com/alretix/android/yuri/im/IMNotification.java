/*
 * Read-only holder for a custom notification's JSON payload: Integer fields that are never set
 * stay null, while time falls back to 0.
 */
package com.alretix.android.yuri.im;

import java.io.Serializable;

public class IMNotification implements Serializable {

    private long  time;
    private Integer type;
    private Integer balanceType;
    private Integer orderEventType;
    private Integer orderUserType;

    public long getTime() {
        return time;
    }

    public Integer getType() {
        return type;
    }

    public Integer getBalanceType() {
        return balanceType;
    }

    public Integer getOrderEventType() {
        return orderEventType;
    }

    public Integer getOrderUserType() {
        return orderUserType;
    }
}
