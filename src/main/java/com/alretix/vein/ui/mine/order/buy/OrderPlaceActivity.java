/*
 * Collects the details for a new order. newIntent packs an ability id, icon, title and servant id
 * into the intent, and getRequestHandler reads them once to build a PlaceOrderViewModel. Each show
 * method turns a validation outcome reported by that model into a toast, and onSubmitSuccess opens
 * OrderBuyActivity and closes this form.
 */
package com.alretix.vein.ui.mine.order.buy;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import unnamed.BaseViewModel;
import unnamed.PlaceOrderView;
import unnamed.PlaceOrderViewModel;

public class OrderPlaceActivity extends BaseActivity implements PlaceOrderView {
    private PlaceOrderViewModel presenter;

    public static Intent newIntent(Context context, String abilityId, String abilityIcon, String abilityTitle, String servantId) {
        Intent intent = new Intent(context, OrderPlaceActivity.class);
        intent.putExtra("key_ability_id", abilityId);
        intent.putExtra("key_ability_icon", abilityIcon);
        intent.putExtra("key_ability_title", abilityTitle);
        // servantId is stored under "key_friend_id", the key getRequestHandler reads it back from.
        intent.putExtra("key_friend_id", servantId);
        return intent;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Built on the first call only, so the intent extras are read once.
        if (presenter == null) {
            Intent intent = getIntent();
            presenter = new PlaceOrderViewModel(
                    this,
                    intent.getStringExtra("key_ability_id"),
                    intent.getStringExtra("key_ability_icon"),
                    intent.getStringExtra("key_ability_title"),
                    intent.getStringExtra("key_friend_id")
            );
        }
        return presenter;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_place;
    }


    @Override
    public void showAmountEmpty() {
        showToastById(R.string.order_amount_empty);
    }

    @Override
    public void showAmountInvalid() {
        showToastById(R.string.order_amount_min_size_toast_hint);
    }

    @Override
    public void showAmountTooLarge(double maxAmount) {
        // The limit is turned into text with String.valueOf, so for example 500 becomes "500.0" in
        // the message.
        showToast(getString(R.string.order_amount_max_size_toast_hint, String.valueOf(maxAmount)));
    }

    @Override
    public void showAmountDecimalInvalid() {
        showToastById(R.string.order_amount_decimal_length_toast_hint);
    }

    @Override
    public void showDateEmpty() {
        showToastById(R.string.order_target_date_null_toast_hint);
    }

    @Override
    public void showDateInvalid() {
        showToastById(R.string.order_target_date_too_early);
    }

    @Override
    public void showContactEmpty() {
        showToastById(R.string.order_description_null_toast_hint);
    }

    @Override
    public void showDescriptionTooLong(String maxLength) {
        // The maximum arrives already as text and is inserted unchanged.
        showToast(getString(R.string.order_description_max_length_toast_hint, maxLength));
    }

    @Override
    public void onSubmitSuccess() {
        showToastById(R.string.order_place_success);
        startActivity(new Intent(this, OrderBuyActivity.class));
        // Finishing removes this form from the back stack, so leaving the order list does not
        // return to it.
        finish();
    }
}
