/*
 * Wallet home screen that sends the user to the withdraw, bill list or points screens and reloads
 * wallet data when the withdraw screen reports success. MyWalletViewModel receives this activity
 * as its view and is returned to BaseActivity through getViewModel. The withdraw screen starts for
 * a result and gets the available balance from the view model. A RESULT_OK coming back triggers
 * loadWallet.
 */
package com.alretix.vein.ui.mine.mywallet;

import android.content.Intent;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.mywallet.accountdetails.AccountDetailsActivity;
import com.alretix.vein.ui.mine.mywallet.balancewithdrawdeposit.BalanceWithdrawDepositActivity;
import com.alretix.vein.ui.mine.mywallet.integraldetail.IntegralDetailActivity;

import unnamed.MyWalletView;
import unnamed.MyWalletViewModel;
import unnamed.ToastUtil;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements MyWalletView {

    private final MyWalletViewModel viewModel = new MyWalletViewModel(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.balance_withdraw://提现/充值
                // Request code 1 is passed, but onActivityResult does not check the request code.
                startActivityForResult(BalanceWithdrawDepositActivity.createIntent(this, viewModel.getAvailableBalance()), 1);
                break;
            case R.id.accountDetails://账单明细
                startActivity(AccountDetailsActivity.createIntent(this));
                break;
            case R.id.gold://积分
                startActivity(IntegralDetailActivity.createIntent(this));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BalanceWithdrawDepositActivity sets RESULT_OK in showWithdrawSuccess, so the wallet
        // reloads after a successful withdrawal. Any other result leaves the shown data unchanged.
        if (resultCode == RESULT_OK)
            viewModel.loadWallet();
    }

    @Override
    public void openPage() {
        // Shows a "feature not open" toast instead of opening a page.
        ToastUtil.show(this, R.string.func_not_open);
    }
}
