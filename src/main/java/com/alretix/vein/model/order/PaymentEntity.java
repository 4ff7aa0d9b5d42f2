package com.alretix.vein.model.order;

/**
 * WeChat app payment parameters for one order, passed unchanged into the SDK's PayReq.
 */
public class PaymentEntity {

    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
