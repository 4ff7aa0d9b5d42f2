/*
 * Bill list screen that hands its view model to BaseActivity and opens a bill's detail screen when
 * the view model calls openBillingDetail. The transaction ID and type are passed straight into
 * BillingDetailsActivity.createIntent. That screen reads them back under the same keys.
 */
package com.alretix.vein.ui.mine.mywallet.accountdetails;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.mywallet.billingdetails.BillingDetailsActivity;

import unnamed.BillingListView;
import unnamed.BillingListViewModel;

/**
 * 账单明细
 */
public class AccountDetailsActivity extends BaseActivity implements BillingListView {

    private final BillingListViewModel viewModel = new BillingListViewModel(this);

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountDetailsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_details;
    }

    @Override
    public void openBillingDetail(String transactionID, int type) {
        // The type is used as given; BillingDetailsActivity uses 1 only when the extra is missing.
        startActivity(BillingDetailsActivity.createIntent(this, transactionID, type));
    }
}
