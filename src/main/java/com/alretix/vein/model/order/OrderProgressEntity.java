/*
 * Serializable pair of a progress note and its creation time, used for both the latest progress
 * and the full progress list of an order.
 */
package com.alretix.vein.model.order;

import java.io.Serializable;

public class OrderProgressEntity implements Serializable {
    /**
     * createTime : 1234567890000
     * content : 这个就是风向标的内容
     */
    private String content;//后台接口传输风向标内容，若内容为null，则不要显示风向标模块
    private String createTime;//后台接口也传风向标的生成时间

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    //判断资料是否为空
    public boolean isEmpty() {
        if (content == null && createTime == null) {
            return true;
        } else {
            return false;
        }
    }
}
