/*
 * Bill detail screen that takes a transaction ID and type from its intent and builds a
 * BillingDetailViewModel from them. The view model is created in parseIntent and handed to
 * BaseActivity through getRequestHandler. The extra keys used in createIntent must match the ones
 * read in parseIntent.
 */
package com.alretix.vein.ui.mine.mywallet.billingdetails;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.BillingDetailViewModel;
import unnamed.SimpleView;

/**
 * 账单详情
 */
public class BillingDetailsActivity extends BaseActivity implements SimpleView {

    private BillingDetailViewModel viewModel;

    public static Intent createIntent(Context context, String transactionID, int type) {
        Intent intent = new Intent(context, BillingDetailsActivity.class);
        intent.putExtra("transaction_id", transactionID);
        intent.putExtra("transaction_type", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Returns null if called before parseIntent has created the view model.
        return viewModel;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter, so both must refer to the same
        // launch intent.
        String stringExtra = getIntent().getStringExtra("transaction_id");
        // A missing type extra falls back to 1.
        int intExtra = getIntent().getIntExtra("transaction_type", 1);
        viewModel = new BillingDetailViewModel(this, stringExtra, intExtra);
    }
}
