package com.alretix.vein.model.mine.mywallet;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class MyWalletService {

    private MyWalletService() {

    }

    /**
     * @param pageIndex:  页数
     * @param pageSize：  每页数量
     * @param userIdQRcde ：
     * @return : 账单
     */
    public static HttpRequest postBillingList(int pageIndex, int pageSize, String userIdQRcde) {
        // Despite the post prefix this is a GET, so the three values travel as query parameters.
        return new HttpRequest(HttpMethodEnum.GET, "account/getBillingList.json")
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize)
                .param("userId", userIdQRcde);
    }

    /**
     * @param userIdQRcde： id
     * @return ：
     */
    public static HttpRequest postGold(String userIdQRcde) {
        // Sent as POST, with the user id as the only parameter.
        return new HttpRequest(HttpMethodEnum.POST, "user/getMyPoints.json")
                .param("userId", userIdQRcde);
    }

    /**
     * @param userId ：
     * @return : 我的钱包
     */
    public static HttpRequest getMyWallet(String userId) {
        return new HttpRequest(HttpMethodEnum.GET, "account/getAccountDetail.json")
                .param("userId", userId);
    }

    /**
     * 余额提现
     *
     * @param bankAccountName：银行账号名称 ：字符串
     * @param amount：提现金额     ：长整数
     * @param bankCardNo：银行卡号   ：字符串
     * @param bankName：银行名称    ：字符串
     * @param userId：用户Id     ：字符串
     * @return ：
     */
    public static HttpRequest postBalanceWithdrawDeposit(String bankAccountName, String amount,
                                                         String bankCardNo, String bankName
            , String userId) {
        // The amount goes as the caller's string, unchanged. It must already be in the form the
        // server expects, since nothing here formats or validates it.
        return new HttpRequest(HttpMethodEnum.POST, "account/balanceWithdrawDeposit.json")
                .param("amount", amount)
                .param("bankAccountName", bankAccountName)
                .param("bankCardNo", bankCardNo)
                .param("bankName", bankName)
                .param("userId", userId);

    }

    /**
     * @param transactionId：电子流水号   字符串
     * @param userId ：用户Id   字符串
     * @return ：具体账单
     */
    public static HttpRequest getBillingDetail(String transactionId, String userId) {
        // GET lookup of one bill. It needs both the transaction id and the owning user id.
        return new HttpRequest(HttpMethodEnum.GET, "account/getBillingDetail.json").param("transactionId", transactionId)
                .param("userId", userId);
    }
}
