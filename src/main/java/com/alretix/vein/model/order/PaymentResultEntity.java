/*
 * Result of one payment-status query: whether to query again, the attempt counter, and the
 * resulting status and latest progress.
 */
package com.alretix.vein.model.order;

public class PaymentResultEntity {

    /**
     * isRequestAgain : ?(0需要继续请求查询接口,1此次数据作为成功或失败处理即可)
     * requestCount : 3(当前已请求查询接口次数=requestCount-1)
     * orderStatus : ?
     * orderLastProgress: ?
     */

    private int isRequestAgain;
    /**
     * Per the documented rule, queries already made equal requestCount minus 1, so a value of 3
     * means two earlier queries.
     */
    private int requestCount;
    private String orderStatus;
    private OrderProgressEntity orderLastProgress;

    /**
     * Compare with OrderConstant.PAYMENT_RESULT_REQUEST_AGAIN (0) and PAYMENT_RESULT_NO_REQUEST
     * (1); a missing field reads as 0, the ask-again value.
     */
    public int getIsRequestAgain() {
        return isRequestAgain;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public OrderProgressEntity getOrderLastProgress() {
        return orderLastProgress;
    }
}
