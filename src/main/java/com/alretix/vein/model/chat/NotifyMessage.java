/*
 * Serializable notification record holding a type code, a timestamp in milliseconds, a tip-point
 * flag and an optional Serializable payload.
 */
package com.alretix.vein.model.chat;

import java.io.Serializable;

/**
 * 通知消息实体
 */
public class NotifyMessage implements Serializable {
    /**
     * type and timeMillis are boxed, so a message made with the no-argument constructor returns
     * null from both getters until they are set.
     */
    private Integer type;
    private Long timeMillis;
    private boolean isShowTipPoint;
    /**
     * extra is typed Serializable so the whole message stays serializable, and setExtra is the
     * only way to attach it because neither constructor takes a payload.
     */
    private Serializable extra;

    public NotifyMessage() {

    }

    public NotifyMessage(Integer type, Long timeMillis, boolean isShowTipPoint) {
        this.type = type;
        this.timeMillis = timeMillis;
        this.isShowTipPoint = isShowTipPoint;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setShowTipPoint(boolean showTipPoint) {
        isShowTipPoint = showTipPoint;
    }

    public Integer getType() {
        return type;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public boolean isShowTipPoint() {
        return isShowTipPoint;
    }

    public Serializable getExtra() {
        return extra;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }
}
