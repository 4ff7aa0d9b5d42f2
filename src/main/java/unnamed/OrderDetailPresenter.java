/*
 * Drives an order detail screen whose list starts with one header row. Once the detail request
 * succeeds, the list gains one progress row per progress entry below the header. The constructor
 * either asks the view to post a progress update (reloadOrder) or, when coming from a refund,
 * opens the refund dialog with the amount still refundable. A successful status change makes the
 * view reload the detail, and cancelling also posts a progress update.
 */
package unnamed;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderProgressEntity;
import com.alretix.vein.model.order.OrderService;
import com.alretix.vein.model.order.OrderStatusChangedEntity;

import java.util.List;

public class OrderDetailPresenter extends OrderViewModel<OrderDetailView2> {
    public final ItemList<ListItem> items = new ItemArrayList<>();
    /**
     * Kept so the detail callback can fill it and place it first in every rebuilt list.
     */
    private OrderDetailItemViewModel header;

    public OrderDetailPresenter(OrderDetailView2 view, OrderEntity order, boolean reloadOrder, boolean fromRefund) {
        super(view, 1, order);
        // The header is shown at once, so the screen has a row before the detail request returns.
        ItemList<ListItem> itemList = new ItemArrayList<>();
        header = new OrderDetailItemViewModel(view, 1, order);
        itemList.add(header);
        items.setAll(itemList);
        if (reloadOrder) {
            getView().postUpdateProgress(orderNo, counterpartId);
        } else {
            if (fromRefund) {
                // The dialog gets amount minus the already refunded amount; for example, 100 with
                // 30 refunded gives 70.
                getView().showRefundDialog(orderNo, counterpartId, amount.subtract(refundAmount.get()));
            }
        }
    }

    @Override
    public void init() {
        super.init();
        getView().requestHttpTyped(OrderEntity.class, OrderService.getDetail(1, orderNo))
                .entityCallback((result, entity, message) -> {
                    switch (result) {
                        case SUCCESS:
                            header.refundType.set(entity.getOrderTargetDate());
                            header.remark.set(entity.getOrderReceivingTime());
                            header.reason = entity.getAbilityId();
                            header.refunds2.set(entity.getRefund());
                            // The header fields are set before header.bind, and the header is
                            // bound before this presenter's own bind.
                            header.bind(entity);
                            bind(entity);
                            List<OrderProgressEntity> progress = entity.getOrderProgress();
                            // With no progress entries the list keeps the rows it already has,
                            // which after construction is only the header.
                            if (!CommonUtils.isEmptyList(progress)) {
                                ItemList<ListItem> itemList = new ItemArrayList<>();
                                itemList.add(header);
                                // The two flags mark the first and the last row, and a single
                                // entry is both. For example, three entries give (true,false),
                                // (false,false), (false,true).
                                if (progress.size() == 1) {
                                    itemList.add(new OrderProgressItemViewModel(getView(), progress.get(0), true, true));
                                } else {
                                    itemList.add(new OrderProgressItemViewModel(getView(), progress.get(0), true, false));
                                    // Runs from index 1 to size-2, so with two entries it adds
                                    // nothing and only the first and last rows appear.
                                    for (int i = 1; i < progress.size() -1; i++) {
                                        itemList.add(new OrderProgressItemViewModel(getView(), progress.get(i), false, false));
                                    }
                                    itemList.add(new OrderProgressItemViewModel(getView(), progress.get(progress.size() -1), false, true));
                                }
                                items.setAll(itemList);
                            }
                            break;
                    }
                });
    }

    @Override
    protected void onStatusUpdated(ResultEnum result, OrderStatusChangedEntity data, String message) {
        super.onStatusUpdated(result, data, message);
        if (result == ResultEnum.SUCCESS) {
            getView().reloadDetail();
        }
    }

    @Override
    public void onCancelOrder() {
        super.onCancelOrder();
        getView().postUpdateProgress(orderNo, counterpartId);
    }

    public String[] getTabs() {
        // Fills four labels, "1" through "4".
        String[] tabTexts = new String[4];
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i] = String.valueOf(i + 1);
        }
        return tabTexts;
    }

    @Override
    public void onPrimaryAction() {
        // status "3" changes the status with the amount left after the refund
        switch (status.get()) {
            case "3":
                getView().showRefundDialog(orderNo, counterpartId, amount.subtract(refundAmount.get()));
                break;
            default: super.onPrimaryAction();
        }
    }
}
