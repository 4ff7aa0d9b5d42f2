/*
 * Callbacks for the balance withdrawal screen: one per rejected input, one for success and one to
 * close the page.
 */
package unnamed;

/**
 * 余额提现页面
 */
public interface BalanceWithdrawDepositView extends DataRequestService {

    void showRealNameEmpty();

    void showBankNameEmpty();

    void showCardNumberEmpty();

    void showAmountEmpty();

    //提现金额大于余额
    void showAmountExceeded();

    void showAmountInvalid();

    void showWithdrawSuccess();

    void closePage();
}
