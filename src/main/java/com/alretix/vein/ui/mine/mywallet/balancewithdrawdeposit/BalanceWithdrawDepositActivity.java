/*
 * Withdrawal form that receives the account balance from its launching intent and builds
 * WithdrawViewModel with that balance and this activity as its view. The view model reports errors
 * through the show methods below, each of which shows a toast. It ends the flow through
 * showWithdrawSuccess and closePage. The view model exists only after parseIntent, so getViewModel
 * returns null before then.
 */
package com.alretix.vein.ui.mine.mywallet.balancewithdrawdeposit;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BalanceWithdrawDepositView;
import unnamed.ToastUtil;
import unnamed.WithdrawViewModel;

/**
 * 申请提现界面
 */
public class BalanceWithdrawDepositActivity extends BaseActivity implements BalanceWithdrawDepositView {

    private WithdrawViewModel viewModel;

    //用户账号的可用余额
    private String balance;

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdraw_deposit;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // createIntent stores a String under "balance", which is why reading it as Serializable
        // and casting to String works.
        balance = (String) intent.getSerializableExtra("balance");
        // The view model needs the balance when it is built, so it is created here rather than as
        // a field initializer.
        viewModel = new WithdrawViewModel(balance, this);
    }

    @Override
    public void showAmountEmpty() {
        ToastUtil.show(this, R.string.please_enter_the_withdrawal_amount);
    }

    @Override
    public void showCardNumberEmpty() {
        ToastUtil.show(this, R.string.please_enter_the_bank_card_number);
    }

    @Override
    public void showRealNameEmpty() {
        ToastUtil.show(this, R.string.please_enter_an_account_name);
    }

    @Override
    public void showBankNameEmpty() {
        ToastUtil.show(this, R.string.please_enter_opening_bank);
    }

    @Override
    public void showAmountExceeded() {
        ToastUtil.show(this, R.string.the_withdrawal_amount_shall_not_be_greater_than_the_balance);
    }

    @Override
    public void showWithdrawSuccess() {
        // Marks the result only and leaves the screen open; closing happens through closePage.
        // MyWalletActivity reloads the wallet when it receives this result.
        setResult(RESULT_OK);
    }

    @Override
    public void showAmountInvalid() {
        ToastUtil.show(this, R.string.the_amount_cannot);
    }

    @Override
    public void closePage() {
        closeActivity();
    }

    /**
     * 提现界面
     */
    public static Intent createIntent(Context context, String balance) {
        Intent intent = new Intent(context, BalanceWithdrawDepositActivity.class);
        intent.putExtra("balance", balance);
        return intent;
    }
}
