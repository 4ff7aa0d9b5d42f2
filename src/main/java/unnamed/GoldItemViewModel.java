/*
 * One row of the gold coin list. The constructor copies the creation time, title and points of one
 * detail into observable fields, and the row binds through layout item_gold.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mywallet.GoldEntity;

/**
 * 金币明细页面
 */

public class GoldItemViewModel extends BaseViewModel<GoldView> implements ListItem {
    private GoldEntity.Detail detail;
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> points = new ObservableField<>();
    public GoldItemViewModel(GoldView view, GoldEntity.Detail detail) {
        super(view);
        this.detail = detail;
        bindDetail();
    }

    /**
     * Runs only from the constructor, so the fields keep the values detail had at that moment.
     */
    private void bindDetail() {
        createTime.set(detail.getCreateTime());
        title.set(detail.getTitle());
        points.set(detail.getPoints());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_gold;
    }

    @Override
    public Object getData() {
        // The row's data for binding comes from ItemBinder.itemData.
        return ItemBinder.itemData(this);
    }
}
