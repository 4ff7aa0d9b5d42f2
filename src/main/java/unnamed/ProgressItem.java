/*
 * One step row in a referral progress list. The item keeps the shared list of its siblings instead
 * of a stored position, so every position answer is recomputed with indexOf on each call. The view
 * turns that position and the list size into a style value.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

import java.util.List;

public class ProgressItem extends BaseViewModel<ReferralView> implements ListItem {

    public ObservableField<String> stepName = new ObservableField<>();

    private final List<ListItem> siblings;

    ProgressItem(@NonNull ReferralView view, List<ListItem> list, String name) {
        super(view);
        this.siblings = list;
        this.stepName.set(name);
    }

    public int getStepStyle() {
        return getView().getStatusCount(siblings.indexOf(this), siblings.size());
    }

    public boolean isFirst() {
        return siblings.indexOf(this) == 0;
    }

    /**
     * With three siblings the middle item has both a previous and a next step; a lone item has
     * neither, because a size of 1 short-circuits both checks.
     */
    public boolean hasPrevious() {
        return siblings.size() != 1 && !isFirst();
    }

    public boolean hasNext() {
        return siblings.size() != 1 && siblings.indexOf(this) != siblings.size() - 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_referral_progress;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
