/*
 * Integer codes for wallet entries: the direction of the money flow, and the trade type id of a
 * balance withdrawal.
 */
package com.alretix.vein.model.mine.mywallet;

public class MyWalletConstant {
    //收入类型
    public static final int TYPE_INCOME = 1;
    //支出类型
    public static final int TYPE_EXPENDITURE = 2;
    // 余额提现交易类型Id
    public static final int TRADE_TYPE_WITHDRAW_DEPOSIT = 3;
}
