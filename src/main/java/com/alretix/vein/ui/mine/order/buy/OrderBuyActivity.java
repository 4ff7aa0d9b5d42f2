/*
 * Lists the user's orders in five ViewPager tabs. Each tab is backed by its own OrderListViewModel
 * built with one status string, and an OrderDialogViewModel is created lazily as the request
 * handler. The currentTab field is updated on every page change and decides which list
 * reloadCurrentTab, refreshOrder and onActivityResult reload. Row actions open
 * OrderBuyDetailActivity for a result with request code 100, and a RESULT_OK answer to that
 * request reloads the visible tab. Rows can also start countdowns; each ticker is kept by index in
 * countdownTimers so it can be cancelled on its own, or all together in onDestroy.
 */
package com.alretix.vein.ui.mine.order.buy;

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
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CountdownListener;
import unnamed.CountdownScheduler;
import unnamed.CountdownTicker;
import unnamed.DialogCallbacks;
import unnamed.OrderActivityNavigator;
import unnamed.OrderDialogViewModel;
import unnamed.OrderListView;
import unnamed.OrderListViewModel;
import unnamed.OrderNavigator;
import unnamed.OrderViewModel;
import unnamed.OrderTabBinding;
import unnamed.PopupDialogFactory;
import unnamed.TextDialogBuilder;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.BaseViewModel;
import unnamed.CommonUtils;

public class OrderBuyActivity extends BaseActivity implements OrderListView, CountdownScheduler {

    /**
     * Created on the first call to getRequestHandler; showEmpty dereferences it, so it needs that
     * call to have happened first.
     */
    private OrderDialogViewModel presenter;
    /**
     * Index i holds the model for tab i, so currentTab indexes this list directly.
     */
    private List<OrderListViewModel> orderTabs;
    private PopupDialog confirmDialog;
    /**
     * Created on first use by startCountdown, whose return value is a ticker's index here; a slot
     * stays null until the UI thread fills it.
     */
    private List<CountdownTicker> countdownTimers;
    /**
     * Position of the selected page; it starts at 0, matching the first page the pager shows.
     */
    private int currentTab = 0;

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // The assignment inside the ternary keeps the first instance, so every later call returns
        // the same presenter.
        return presenter == null ? presenter = new OrderDialogViewModel(this) : presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_buy;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binder) {
        super.onBindingCreated(binder);
        OrderTabBinding binders = (OrderTabBinding) binder;

        List<CharSequence> items = ToastUtil.getStringList(this, R.array.order_customer_tab);
        // Copies the strings into an array and wraps it again with Arrays.asList, giving the
        // adapter a fixed-size list of titles.
        List<CharSequence> tabArray = Arrays.asList(items.toArray(new CharSequence[items.size()]));
        orderTabs = new ArrayList<>();
        // Status strings are passed in tab order, so page i shows the title at index i of the
        // string array and loads with the i-th status.
        orderTabs.add(new OrderListViewModel(this, this, "0"));
        orderTabs.add(new OrderListViewModel(this, this, "2"));
        orderTabs.add(new OrderListViewModel(this, this, "3"));
        orderTabs.add(new OrderListViewModel(this, this, "4"));
        orderTabs.add(new OrderListViewModel(this, this, "-1"));
        // Only the first tab loads on its own at start, since it is the page shown first;
        // onPageSelected moves this flag afterwards.
        orderTabs.get(0).setAutoLoad(true);
        List<Fragment> fragments = new ArrayList<>();
        // Every page uses the same layout and differs only in the model it is bound to.
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_buy, orderTabs.get(0)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_buy, orderTabs.get(1)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_buy, orderTabs.get(2)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_buy, orderTabs.get(3)));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_order_buy, orderTabs.get(4)));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(tabArray);
        binders.viewPager.setAdapter(adapter);
        binders.tabLayout.setViewPager(binders.viewPager);
        binders.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded first, so later reloads triggered by callbacks reach the tab that is
                // now visible.
                currentTab = position;
                // only the selected tab loads automatically; every tab is refreshed
                for (int i = 0; i < orderTabs.size(); i++) {
                    if (position == i) {
                        orderTabs.get(i).setAutoLoad(true);
                    } else {
                        orderTabs.get(i).setAutoLoad(false);
                    }
                    orderTabs.get(i).reload();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public String getConfirmCountdownPrefix() {
        return "";
    }

    @Override
    public void showEmpty() {
        presenter.dismiss();
    }

    @Override
    public void reloadCurrentTab() {
        // Reloads only the visible tab's list; the other tabs are refreshed the next time a page
        // is selected.
        orderTabs.get(currentTab).reload();
    }

    @Override
    public void showOrder(OrderEntity order) {
        // The three show methods differ only in the two flags passed to newIntent: (false, false)
        // here, (true, false) for detail and (false, true) for payment. All use request code 100,
        // which onActivityResult checks.
        startActivityForResult(OrderBuyDetailActivity.newIntent(this, order, false, false), 100);
    }

    @Override
    public void showOrderDetail(OrderEntity order) {
        startActivityForResult(OrderBuyDetailActivity.newIntent(this, order, true, false), 100);
    }

    @Override
    public void showPayPage(OrderEntity order) {
        startActivityForResult(OrderBuyDetailActivity.newIntent(this, order, false, true), 100);
    }

    @Override
    public void openRefundChat(String imId) {
        // The toast is shown first, then the chat screen opens for the given IM id.
        showToastById(R.string.order_refund_to_chat);
        startActivity(ChatP2PActivity.createIntent(this, imId));
    }

    @Override
    public String getPayCountdownPrefix() {
        return getString(R.string.order_payment_cancel_tip_hint_start);
    }

    @Override
    public String getPayCountdownSuffix() {
        return getString(R.string.order_payment_cancel_tip_hint_end);
    }

    @Override
    public String getConfirmCountdownSuffix() {
        return getString(R.string.order_confirm_tip_end);
    }

    @Override
    public String formatCountdown(long second) {
        // Takes a count of seconds and hands it to TimeFormatter with this activity as the
        // context.
        return TimeFormatter.formatDuration(this, second);
    }

    @Override
    public void refreshOrder() {
        orderTabs.get(currentTab).reload();
    }

    @Override
    public OrderNavigator getNavigator() {
        // A new navigator is built on every call; 100 is the same request code that
        // onActivityResult reacts to.
        return new OrderActivityNavigator(this, 2, 100);
    }

    @Override
    public void changeStatus(String status, OrderViewModel.StatusCallback callback) {
        TextDialogBuilder builder = new TextDialogBuilder(this);
        // Only status "4" asks for confirmation; any other status returns without showing a dialog
        // or calling the callback.
        if ("4".equals(status)) {
            builder
                    .setConfirmText(getString(R.string.sure))
                    .setCancelText(getString(R.string.cancel))
                    .setTitle(getString(R.string.dialog_title_tip))
                    .setSubtitle(getString(R.string.dialog_subtitle_tip_order_confirm_finished))
                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The status change goes ahead only on confirm; cancel just closes the
                            // dialog.
                            callback.onResult(status);
                            // The listener reads the confirmDialog field at click time, because
                            // the dialog is created only after this listener is built.
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    })
            ;

            confirmDialog = PopupDialogFactory.createTextPopup(this, builder);
            addDialogs(confirmDialog);
            if (confirmDialog != null) {
                confirmDialog.show();
            }

        }
    }

    /**
     * Starts a countdown on the UI thread and returns its index in the timer list.
     */
    @Override
    public int startCountdown(long millisecond, long milliseconds, CountdownListener listener) {
        if (countdownTimers == null) {
            countdownTimers = new ArrayList<>();
        }
        // The slot is taken here, so the index is right even when the ticker is made later on the
        // UI thread (list rows are built on OkHttp's thread).
        int index;
        // Reading the size and adding the placeholder happen under one lock, so two callers cannot
        // get the same index. For example, with two slots taken, the next call returns 2 and adds
        // a null at position 2.
        synchronized (countdownTimers) {
            index = countdownTimers.size();
            countdownTimers.add(null);
        }
        ToastUtil.runOnUiThread(() -> {
            CountdownTicker countdown = new CountdownTicker(millisecond, milliseconds, listener);
            // Replaces the placeholder at the reserved index after the caller already holds that
            // index.
            countdownTimers.set(index, countdown);
            countdown.start();
        });
        return index;
    }

    @Override
    public void cancelCountdown(int timerId) {
        // Negative ids such as -1 are ignored, so a caller can pass -1 when it never started a
        // countdown.
        if (timerId > -1) {
            countdownTimers.get(timerId).cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!CommonUtils.isEmptyList(countdownTimers)) {
            for (CountdownTicker countdownTimer : countdownTimers) {
                // A slot reserved by startCountdown stays null until its UI-thread runnable runs,
                // so null entries are skipped.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that was cancelled or failed leaves the lists untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 100 is the request code of every detail screen started here, so any change reported from
        // one reloads the visible tab.
        if (requestCode == 100) {
            orderTabs.get(currentTab).reload();
        }
    }
}
