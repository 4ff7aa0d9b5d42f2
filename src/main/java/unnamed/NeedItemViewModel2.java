/*
 * Builds one need list row, in the same way as the ability row. The owner fields, title, formatted
 * address and expiry, and icons are copied into observable fields at construction, and the
 * navigator does the formatting and handles both tap paths. The navigator must be usable during
 * construction.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.NeedEntity;

import java.util.ArrayList;
import java.util.List;

public class NeedItemViewModel2 extends BaseViewModel<NeedNavigator> implements ListItem {
    public NeedItemViewModel2(@NonNull NeedNavigator navigator, NeedEntity entity) {
        super(navigator);
        bindNeed(entity);
    }

    /**
     * Kept so the tap handlers can read the need's id and owner.
     */
    private NeedEntity need;
    public final ObservableField<String> nameText = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<String> companyText = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<List<String>> iconList = new ObservableField<>();
    public final ObservableField<String> serviceAddress = new ObservableField<>();
    public final ObservableField<String> expiryDate = new ObservableField<>();

    private void bindNeed(NeedEntity need) {
        this.need = need;
        // With no owner, the name, avatar and company fields stay null.
        if (need.getOwner() != null) {
            nameText.set(need.getOwner().getNameText());
            avatarUrl.set(need.getOwner().getAvatarUrl());
            companyText.set(need.getOwner().getCompanyText());
        }
        title.set(need.getTitle());
        serviceAddress.set(getView().formatAddress(need.getServiceMode()));
        // The raw expiry string is formatted by the navigator. NeedNavigatorImpl gives an empty
        // string for an empty date.
        expiryDate.set(getView().formatExpiry(need.getExpiryDate()));
        // When CommonUtils.isEmptyList reports the icons as empty, a fresh ArrayList is bound
        // instead.
        List icons = (!CommonUtils.isEmptyList(need.getIconList())) ? need.getIconList() : new ArrayList<>();
        iconList.set(icons);
    }

    public void onClick() {
        // Opens the need detail by the id of the bound need.
        getView().openNeedDetail(need.getId());
    }

    public void onContactClick() {
        // Does nothing without an owner, which bindNeed allows.
        FriendEntity entity = need.getOwner();
        if (entity == null) {
            return;
        }
        getView().openFriendDetail(entity.getUserId(), entity.getPhone(), entity.getIMId(), title.get());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_need;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
