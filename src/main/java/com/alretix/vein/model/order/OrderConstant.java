/*
 * Shared constants for the order screens and requests: payment-channel strings, order-status
 * strings, feedback flags, anonymity and user-type ints, payment-result flags and action codes.
 * The constants are reused across the model, for example the user-type ints match the userType
 * values sent by OrderService, and the status strings match OrderEntity.getOrderStatus(). The
 * UserType and Status annotations have SOURCE retention, so they only let lint check arguments and
 * leave nothing in the compiled classes.
 */
package com.alretix.vein.model.order;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderConstant {

    private OrderConstant() {
    }

    /**
     * Payment channels are strings, not ints, so they can be passed straight into
     * OrderService.getPaymentParams as paymentType; the first two values match that method's
     * documented codes.
     */
    public final static String PAY_CHANNEL_WECHAT = "0";
    public final static String PAY_CHANNEL_ALIPAY = "1";
    public final static String PAY_CHANNEL_BANK = "2";
    public final static String PAY_CHANNEL_BALANCE = "3";

    /**
     * [{"key":"0","value":"已创建"},
     * {"key":"1","value":"已付款"},
     * {"key":"2","value":"已接单"},
     * {"key":"3","value":"已完成"},
     * {"key":"4","value":"已确认"},
     * {"key":"-1","value":"已取消"}]
     * <p>
     * 01:付款确认中
     * 02:付款异常
     */
    public final static String STATUS_CREATED = "0";
    public final static String STATUS_PAID = "1";
    public final static String STATUS_PROCESSING = "2";
    public final static String STATUS_FINISHED = "3";
    public final static String STATUS_CONFIRMED = "4";
    public final static String STATUS_CANCELED = "-1";
    /**
     * Two-character codes, so "01" and "02" are distinct from "0" and "1" in any String.equals
     * comparison.
     */
    public final static String STATUS_PAYMENT_CONFIRM = "01";
    public final static String STATUS_PAYMENT_EXCEPTION = "02";
    public final static String STATUS_NULL = "";


    /**
     * Feedback state as a bit-like sum: customer 1 plus seller 2 gives both 3, and 0 means neither
     * side has given feedback.
     */
    public static final int FEEDBACK_BOTH_NO = 0;//双方均未反馈
    public static final int FEEDBACK_CUSTOMER_YES = 1;//需求方已反馈
    public static final int FEEDBACK_SELLER_YES = 2;//服务方已反馈
    public static final int FEEDBACK_BOTH_YES = 3;//都反馈了

    /**
     * Sixty seconds expressed in milliseconds, 60 * 1000 = 60000.
     */
    public static final long COUNT_DOWN_INTERVAL = 60 * 1000L;

    /**
     * These match the isRequestAgain values in PaymentResultEntity: 0 means query again, 1 means
     * take the current result as final.
     */
    public final static int PAYMENT_RESULT_REQUEST_AGAIN = 0;
    public final static int PAYMENT_RESULT_NO_REQUEST = 1;

    public static String FORMAT_CANCEL_REASON_TIME = "yyyy-MM-dd hh:mm";

    /**
     * Sent as the int isAnonymous value in OrderService.comment and read back from
     * OrderFeedBackEntity.getIsAnonymous().
     */
    public final static int ANONYMOUS_NO = 0;
    public final static int ANONYMOUS_YES = 1;

    //服务方
    public final static int USER_TYPE_SELLER = 1;
    //需求方
    public final static int USER_TYPE_CUSTOMER = 2;

    /**
     * Restricts annotated int parameters to the seller (1) and customer (2) codes, checked only at
     * source level.
     */
    @IntDef({USER_TYPE_SELLER, USER_TYPE_CUSTOMER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

    /**
     * Lists every status string above, including STATUS_NULL, as the allowed values for annotated
     * String parameters.
     */
    @StringDef({STATUS_CREATED, STATUS_PAID, STATUS_PROCESSING, STATUS_FINISHED, STATUS_CONFIRMED, STATUS_CANCELED, STATUS_PAYMENT_CONFIRM, STATUS_PAYMENT_EXCEPTION, STATUS_NULL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Action codes, presumably one per button or menu entry on an order; the values are 1 through
     * 13 with no repeats, so any of them can be used as a switch label.
     */
    public final static int OPTION_ORDER_CANCEL = 1;
    public final static int OPTION_ORDER_PAYMENT = 2;
    public final static int OPTION_CONTACT_SERVICE = 3;
    public final static int OPTION_APPLY_REFUND = 4;
    public final static int OPTION_CONFIRM_FINISHED = 5;
    public final static int OPTION_TO_HANDLE = 6;

    /**
     * Progress-related actions continue the same numbering at 7 to 9.
     */
    public final static int OPTION_ADD_PROCESS = 7;
    public final static int OPTION_FINISH_DEMAND = 8;
    public final static int OPTION_PROCESS_DETAIL = 9;

    /**
     * Refund actions take 10 and 11.
     */
    public final static int OPTION_REFUND = 10;
    public final static int OPTION_REFUND_DETAIL = 11;

    /**
     * Feedback actions take 12 and 13.
     */
    public final static int OPTION_FEEDBACK = 12;
    public final static int OPTION_FEEDBACK_DETAIL = 13;

}
