/*
 * Dialog model for the order list. Confirming reloads the current tab, and dismissing sets the
 * bound enabled flag to false with an explicit notify.
 */
package unnamed;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;

public class OrderDialogViewModel extends BaseViewModel<OrderListView> {

    public final ObservableFieldNotify<Boolean> enabled = new ObservableFieldNotify<>();

    public OrderDialogViewModel(OrderListView orderListView) {
        super(orderListView);
    }

    /**
     * Confirm only calls reloadCurrentTab. No request is made here.
     */
    public void onConfirm() {
        getView().reloadCurrentTab();
    }

    /**
     * setValueAndNotify is used here so bindings are told of the change.
     */
    public void dismiss() {
        enabled.setValueAndNotify(false);
    }
}
