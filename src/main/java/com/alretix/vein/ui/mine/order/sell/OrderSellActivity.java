/*
 * Shows a seller's orders as four swipeable tabs, each backed by its own OrderListPresenter inside
 * a CommonFragment, with tab titles read from a string array resource. The activity is the
 * OrderView for those presenters. Opening, cancelling or confirming an order launches
 * OrderSellDetailActivity with request code 100, and a RESULT_OK coming back reloads only the tab
 * in currentPage. A status change first shows a confirmation dialog and calls the presenter's
 * callback only after the user confirms.
 */
package com.alretix.vein.ui.mine.order.sell;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.order.OrderEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OrderActivityNavigator;
import unnamed.OrderListPresenter;
import unnamed.OrderNavigator;
import unnamed.OrderView;
import unnamed.OrderViewModel;
import unnamed.PopupDialogFactory;
import unnamed.SwitchViewModel;
import unnamed.TextDialogBuilder;
import unnamed.DialogCallbacks;
import unnamed.ToastUtil;
import unnamed.BaseViewModel;
import unnamed.ViewDataBindingImpl_TabPage;

public class OrderSellActivity extends BaseActivity implements OrderView {

    /**
     * Built in onBindingCreated, so every method that indexes it, such as reloadOrders or
     * onActivityResult, needs that to have run first.
     */
    private List<OrderListPresenter> tabs;
    private SwitchViewModel presenter;
    private PopupDialog dialog;

    /**
     * Index of the selected tab, kept in step by onPageSelected; it starts at 0 to match the
     * pager's first page.
     */
    private int currentPage = 0;

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Created once and then reused, so later calls and finishLoading act on the same
        // SwitchViewModel.
        if (presenter == null) {
            this.presenter = new SwitchViewModel(this);
        }
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_sell;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);

        // The layout's binding must be this generated type, or the cast throws ClassCastException.
        ViewDataBindingImpl_TabPage b = (ViewDataBindingImpl_TabPage) binding;

        List stringList = ToastUtil.getStringList(this, R.array.order_seller_tab);

        // Each element of the resource list must be a CharSequence, because it is stored into a
        // CharSequence array; the list's order gives the tab titles in pager order.
        List pageTitles = Arrays.asList(
                (CharSequence[]) stringList.toArray(new CharSequence[stringList.size()]));

        // The four presenters take the keys "1" to "4" at indexes 0 to 3, in the same order as the
        // fragments below and the titles above.
        tabs = new ArrayList<>();
        tabs.add(new OrderListPresenter(this, "1"));
        tabs.add(new OrderListPresenter(this, "2"));
        tabs.add(new OrderListPresenter(this, "3"));
        tabs.add(new OrderListPresenter(this, "4"));

        // The page listener is added after the adapter is set, so it only reacts to later page
        // changes; the first tab is therefore marked loaded here.
        tabs.get(0).setLoaded(true);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_sell, tabs.get(0)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_sell, tabs.get(1)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_sell, tabs.get(2)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_sell, tabs.get(3)));

        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        fragmentAdapter.setTitles(pageTitles);

        b.viewPager.setAdapter(fragmentAdapter);
        b.tabLayout.setViewPager(b.viewPager);

        b.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting position 2 marks tab 2 loaded and tabs 0, 1 and 3 not loaded,
                // and loadMore is still called on all four.
                currentPage = position;
                for (int i = 0; i < tabs.size(); i++) {
                    if (position == i) {
                        tabs.get(i).setLoaded(true);
                    } else {
                        tabs.get(i).setLoaded(false);
                    }
                    tabs.get(i).loadMore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void openOrder(OrderEntity entity) {
        // These three methods pass the entity plus two flags: false,false here, true,false from
        // cancelOrder and false,true from confirmOrder.
        startActivityForResult(OrderSellDetailActivity.createIntent(this, entity,
                false, false), 100);
    }

    @Override
    public void cancelOrder(OrderEntity entity) {
        startActivityForResult(OrderSellDetailActivity.createIntent(this, entity,
                true, false), 100);
    }

    @Override
    public void confirmOrder(OrderEntity entity) {
        startActivityForResult(OrderSellDetailActivity.createIntent(this, entity,
                false, true), 100);
    }

    @Override
    public void reloadOrders() {
        // Only the visible tab is refreshed; reloadCurrentTab does exactly the same.
        tabs.get(currentPage).loadMore();
    }

    @Override
    public void finishLoading() {
        this.presenter.disable();
    }

    @Override
    public void reloadCurrentTab() {
        this.tabs.get(this.currentPage).loadMore();
    }

    @Override
    public OrderNavigator getNavigator() {
        // A new navigator is built on each call; its 100 is the same value that onActivityResult
        // checks.
        return new OrderActivityNavigator(this, 1, 100);
    }

    @Override
    public void changeStatus(String status, OrderViewModel.StatusCallback callback) {
        TextDialogBuilder builder = new TextDialogBuilder(this);
        builder.setConfirmText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitle(getString(R.string.dialog_title_tip))
                .setButtonListener(new DialogCallbacks.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        callback.onResult(status);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        // Only "2" and "3" get a dialog; any other status returns here, the builder is dropped and
        // the callback never runs.
        if ("2".equals(status)) {
            builder.setSubtitle(getString(R.string.dialog_subtitle_tip_order_to_handle));
        } else if ("3".equals(status)) {
            builder.setSubtitle(getString(R.string.dialog_subtitle_tip_order_finish_demand));
        } else {
            return;
        }
        // Overwrites the field, so the button handlers dismiss whichever dialog was created last.
        this.dialog = PopupDialogFactory.createTextPopup(this, builder);
        this.addDialogs(dialog);
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that ends without RESULT_OK leaves the list as it is; only RESULT_OK for
        // request 100 reloads the current tab.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            tabs.get(currentPage).loadMore();
        }
    }
}
