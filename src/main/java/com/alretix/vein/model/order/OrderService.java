/*
 * Static factories that each build an HttpRequest for one order endpoint, choosing GET or POST, a
 * relative path and the parameters. No method sends the request; each only returns the chained
 * builder for the caller to run. The int userType arguments use the OrderConstant user-type codes,
 * status and payment-type strings use the OrderConstant string constants, and cancellation codes
 * come from OrderCancelEntity reasons. Two methods, getQueryPaymentResult and getPaymentResult,
 * target the same path with different HTTP methods and parameters.
 */
package com.alretix.vein.model.order;

import android.support.annotation.Nullable;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

import java.math.BigDecimal;

public class OrderService {

    private OrderService() {
    }

    /**
     * Paged order list for one side of the deal; pageIndex and pageSize are passed through as
     * given, with no range check here.
     */
    public static HttpRequest getList(int userType, String orderStatus, int pageIndex, int pageSize) {
        return new HttpRequest(HttpMethodEnum.GET, "order/getOrderList.json")
                .param("userType", userType)//服务方:1,需求方:2
                .param("orderStatus", orderStatus)//空串:不指定,0:创建未付款,1:已付款,2:正在进行,3:待确认完成,4:已完成,-1:取消,11:退款中,12:已退款
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }

    /**
     * Fetches one order by number for the given side; the response fields line up with
     * OrderEntity's getters.
     */
    public static HttpRequest getDetail(int userType, String orderNo) {
        return new HttpRequest(HttpMethodEnum.GET, "order/getOrderDetail.json")
                .param("userType", userType)//服务方:1,需求方:2
                .param("orderNo", orderNo);//订单号
    }

    /**
     * POST form of the payment-result query that also sends userType;
     * PaymentResultEntity.isRequestAgain tells the caller whether to repeat it.
     */
    public static HttpRequest getQueryPaymentResult(int userType, String orderNo) {
        return new HttpRequest(HttpMethodEnum.POST, "order/queryPaymentResult.json")
                .param("userType", userType)//服务方:1,需求方:2
                .param("orderNo", orderNo);//订单号
    }

    /**
     * notifyUserId is marked nullable and is still passed to param; what param does with null
     * depends on HttpRequest.
     */
    public static HttpRequest updateOrderStatus(int userType, String orderNo, String orderStatus, @Nullable String notifyUserId) {
        return new HttpRequest(HttpMethodEnum.POST, "order/updateOrderStatus.json")
                .param("userType", userType)//服务方:1,需求方:2
                .param("orderNo", orderNo)//订单号
                .param("notifyUserId", notifyUserId)//当且仅当orderStatus为"4",且userType为2时,此参数有效并建议为ability userId
                .param("orderStatus", orderStatus);//仅限:2开始进行,3待确认完成,4结束
    }

    /**
     * Adds a progress note to an order; notifyUserId follows the same nullable pattern as
     * updateOrderStatus.
     */
    public static HttpRequest updateProgress(int userType, String orderNo, String orderProgressContent,
                                             @Nullable String notifyUserId) {
        return new HttpRequest(HttpMethodEnum.POST, "order/addOrderProgress.json")
                .param("userType", userType)//服务方:1,需求方:2
                .param("orderNo", orderNo)//订单号
                .param("notifyUserId", notifyUserId)//当且仅当orderProgressContent不为"",且userType为2时,此参数有效并建议为ability userId
                .param("orderProgressContent", orderProgressContent);//仅限:风向标的内容
    }

    /**
     * isAnonymous takes OrderConstant.ANONYMOUS_NO or ANONYMOUS_YES, and starLevel is sent as text
     * in the same form OrderFeedBackEntity stores it.
     */
    public static HttpRequest comment(int userType, String orderNo, int isAnonymous, String starLevel, String content) {
        return new HttpRequest(HttpMethodEnum.POST, "order/postFeedback.json")
                .param("userType", userType)//服务方:1,需求方:2,
                .param("orderNo", orderNo)//订单号,
                .param("isAnonymous", isAnonymous)//是否匿名,0:非匿名,1:匿名,仅限需求方,默认0
                .param("starLevel", starLevel)//星级
                .param("content", content);//反馈内容
    }

    /**
     * Reads the feedback stored for an order from the given side's point of view.
     */
    public static HttpRequest getCommentDetail(int userType, String orderNo) {
        return new HttpRequest(HttpMethodEnum.GET, "order/getOrderFeedbackDetail.json")
                .param("userType", userType)//1服务方，2需求方
                .param("orderNo", orderNo);//订单号
    }

    /**
     * Sends the caller's local update time as the only parameter; OrderCancelEntity carries an
     * updateServerTime string alongside its reason list.
     */
    public static HttpRequest getCancelReasons(String updateLocalTime) {
        return new HttpRequest(HttpMethodEnum.GET, "order/getOrderCancelReasonList.json")
                .param("updateLocalTime", updateLocalTime);
    }

    /**
     * The int code comes from OrderCancelEntity.OrderCancelReasonEntity.getOrderCancelCode(),
     * which is a boxed Integer, so a null code would fail when unboxed for this call.
     */
    public static HttpRequest cancelOrder(String orderNo, int orderCancelCode) {
        return new HttpRequest(HttpMethodEnum.POST, "order/cancelOrder.json")
                .param("orderNo", orderNo)
                .param("orderCancelCode", orderCancelCode);
    }

    /**
     * paymentType takes one of the OrderConstant PAY_CHANNEL strings.
     */
    public static HttpRequest getPaymentParams(String orderNo, String paymentType) {
        return new HttpRequest(HttpMethodEnum.POST, "order/orderPay.json")
                .param("orderNo", orderNo)
                .param("paymentType", paymentType);//0微信，1支付宝
    }

    /**
     * Creates an order from an ability; spbillCreateIp is nullable and, like the other parameters,
     * is passed to param unchanged.
     */
    public static HttpRequest placeAnOrder(String abilityId, String abilityTitle, String friendId,
                                           String orderDescription, String orderTargetDate,
                                           @Nullable String spbillCreateIp, BigDecimal amount) {
        return new HttpRequest(HttpMethodEnum.POST, "order/postOrder.json")
                .param("abilityId", abilityId)//能力id
                .param("abilityTitle", abilityTitle)
                .param("amount", amount)//订单总价
                .param("friendId", friendId)//服务方，如果是从自愿匹配进入，该参数必传
                .param("orderDescription", orderDescription)//需求描述
                .param("orderTargetDate", orderTargetDate)//服务时间
                .param("spbillCreateIp", spbillCreateIp);
    }

    /**
     * The userId argument is sent under the key orderUserId, not userId.
     */
    public static HttpRequest toRefund(String orderNo, String userId, int userType, BigDecimal amount, String reason) {
        return new HttpRequest(HttpMethodEnum.POST, "order/postRefund.json")
                .param("orderNo", orderNo)//订单号
                .param("orderUserId", userId)//需求方ID
                .param("userType", userType)//服务方：1，需求方：2
                .param("amount", amount)//退款金额，正数
                .param("reason", reason);//退款理由
    }

    /**
     * GET form of the same payment-result path as getQueryPaymentResult, sending only the order
     * number.
     */
    public static HttpRequest getPaymentResult(String orderNo) {
        return new HttpRequest(HttpMethodEnum.GET, "order/queryPaymentResult.json")
                .param("orderNo", orderNo);
    }
}
