/*
 * Shows the cancel reasons of an order in a dialog and cancels the order with the chosen one. The
 * constructor splits each reason entity into two lists that share an index: the bound statusList
 * holds names and reasonCodes holds codes. confirm() reads the checked index from the view, looks
 * up the code at that index and sends the cancel request. On success it tells the view the cancel
 * worked and the order changed.
 */
package unnamed;

import android.databinding.ObservableArrayList;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderCancelEntity;
import com.alretix.vein.model.order.OrderService;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialogViewModel extends BaseViewModel<OrderPaymentView> implements ListItem {

    public final ObservableArrayList<String> statusList = new ObservableArrayList<>();
    public final String orderNo;
    /**
     * Kept in the same order as statusList, so the index the user checks in the view selects the
     * matching code here.
     */
    private final List<Integer> reasonCodes = new ArrayList<>();

    public CancelOrderDialogViewModel(OrderPaymentView orderPaymentView, String orderNo, List<OrderCancelEntity.OrderCancelReasonEntity> orderTargetInformationTitle) {
        super(orderPaymentView);
        this.orderNo = orderNo;
        loadReasons(orderTargetInformationTitle);
    }

    /**
     * Names are gathered in a local list and added with one addAll, so the bound
     * ObservableArrayList gets a single batch-add notification rather than one per reason. A null
     * reason list throws from the for-each.
     */
    private void loadReasons(List<OrderCancelEntity.OrderCancelReasonEntity> orderTargetInformationTitle) {
        List<String> statusList = new ArrayList<>();
        for (OrderCancelEntity.OrderCancelReasonEntity entity : orderTargetInformationTitle) {
            statusList.add(entity.getOrderCancelName());
            reasonCodes.add(entity.getOrderCancelCode());
        }
        this.statusList.addAll(statusList);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_order_cancel;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

    public void onCloseClick() {
        getView().dismissCancelDialog();
    }

    /**
     * -1 is the view's "nothing checked" value. Any other value is used directly as an index into
     * reasonCodes. For example, reasons [A code 5, B code 7] with index 1 send code 7.
     */
    public void confirm() {
        int position = getView().getCheckedReasonIndex();
        if (position != -1) {
            getView().requestHttp(OrderService.cancelOrder(orderNo, reasonCodes.get(position)))
                    .emptyCallback(this::handleCancel);
        } else {
            getView().showReasonNotChosen();
        }
    }

    /**
     * Only SUCCESS triggers view calls; other results end here without one.
     */
    private void handleCancel(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                // On success the view is told through showCancelSuccess and then markOrderChanged.
                getView().showCancelSuccess();
                getView().markOrderChanged();

                break;
        }
    }
}
