/*
 * Read-only model of one wallet bill entry, exposed only through getters. There are no setters and
 * no constructor with arguments, so the private fields can be filled only by reflection-based
 * mapping. Money values are kept as strings. tradeType is also a String, so comparing it with the
 * int trade type ids in MyWalletConstant needs a conversion.
 */
package com.alretix.vein.model.mine.mywallet;

/**
 * @describe 描述：钱包具体账单实体
 */

public class BillingDetailEntity {

    /**
     * 主键id
     */
    private String id;
    /**
     * 交易类型支出、收入类型
     */
    private int inOrOut;
    /**
     * 账单描述标题
     */
    private String tradeTitle;
    /**
     * 充值单生成的订单号
     */
    private String orderNo;
    /**
     * 账单生成时间
     */
    private String createTime;
    /**
     * 账单更改时间
     */
    private String updateTime;
    /**
     * 交易金额
     */
    private String amount;
    /**
     * 交易后的余额
     */
    private String balance;
    /**
     * 交易流水号
     */
    private String transactionId;
    /**
     * 支付方式
     */
    private String paymentMode;
    /**
     * 支付方式展示
     */
    private String paymentModeDisplay;
    /**
     * 交易类型展示
     */
    private String tradeTypeDisplay;
    /**
     * 交易类型
     */
    private String tradeType;
    /**
     * 交易类型图片
     */
    private String tradeImage;
    /**
     * 账单用户id
     */
    private String userId;
    /**
     * 账单用户姓名
     */
    private String userName;
    /**
     * 平台客户号   微信/阿里付款人id号
     */
    private String customerId;

    /**
     * 备注、描述
     */
    private String remarks;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the amount as the raw string, unparsed; any arithmetic or formatting on it, or on
     * the balance, is left to the caller.
     */
    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    /**
     * Returns 0 if the field was never filled, a value that matches neither income (1) nor
     * expenditure (2) in MyWalletConstant.
     */
    public int getInOrOut() {
        return inOrOut;
    }

    public String getRemarks() {
        return remarks;
    }


    public String getTradeImage() {
        return tradeImage;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns the display form of the trade type, kept apart from the raw code returned by
     * getTradeType.
     */
    public String getTradeTypeDisplay() {
        return tradeTypeDisplay;
    }

    public String getPaymentModeDisplay() {
        return paymentModeDisplay;
    }

    public String getUserName() {
        return userName;
    }
}
