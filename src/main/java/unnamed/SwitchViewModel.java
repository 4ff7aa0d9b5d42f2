package unnamed;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;

public class SwitchViewModel extends BaseViewModel<OrderView> {
    public final ObservableFieldNotify<Boolean> switchOn = new ObservableFieldNotify<>();

    public SwitchViewModel(OrderView view) {
        super(view);
    }

    /**
     * Only asks the view to reload the orders.
     */
    public void reloadData() {
        getView().reloadOrders();
    }

    /**
     * Turns the switch off with setValueAndNotify instead of a plain set.
     */
    public void disable() {
        switchOn.setValueAndNotify(false);
    }
}
