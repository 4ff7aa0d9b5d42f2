/*
 * One entry of an order's progress timeline. It copies the content and creation time from the
 * entity and binds through layout item_order_progress. isFirst and isLast are taken as given from
 * the caller, not worked out here.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.model.order.OrderProgressEntity;

/**
 * 订单进度表
 */

public class OrderProgressItemViewModel extends BaseViewModel<ItemContext> implements ListItem {
    public final String content;

    public final String createTime;
    public final boolean isFirst;
    public final boolean isLast;

    public OrderProgressItemViewModel(ItemContext itemContext, OrderProgressEntity entity, boolean isFirst, boolean isLast) {
        super(itemContext);
        content = entity.getContent();
        createTime = entity.getCreateTime();
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_order_progress;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
