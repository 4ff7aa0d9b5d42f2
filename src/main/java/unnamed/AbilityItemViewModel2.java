/*
 * Turns one ability record into a list row. The constructor copies the owner's name, avatar and
 * company, the title, a formatted service address and the icon list into observable fields. The
 * navigator passed in as the view does the formatting and handles both tap paths. The navigator
 * must be usable while the constructor runs, because binding calls its formatAddress.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.FriendEntity;

import java.util.ArrayList;
import java.util.List;

public class AbilityItemViewModel2 extends BaseViewModel<AbilityNavigator> implements ListItem {
    public AbilityItemViewModel2(@NonNull AbilityNavigator navigator, AbilityEntity entity) {
        super(navigator);
        bindAbility(entity);
    }

    /**
     * Kept after binding so the tap handlers can read its id and owner.
     */
    private AbilityEntity ability;
    public final ObservableField<String> nameText = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<String> companyText = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> serviceAddress = new ObservableField<>();
    public final ObservableField<List<String>> iconList = new ObservableField<>();

    private void bindAbility(AbilityEntity ability) {
        this.ability = ability;
        // With no owner, the three owner fields stay null, but the row still gets its title,
        // address and icons.
        if (ability.getOwner() != null) {
            nameText.set(ability.getOwner().getNameText());
            avatarUrl.set(ability.getOwner().getAvatarUrl());
            companyText.set(ability.getOwner().getCompanyText());
        }
        title.set(ability.getTitle());
        // The address text comes from the navigator. A null service mode is passed through
        // unchanged for the navigator to handle.
        serviceAddress.set(getView().formatAddress(ability.getServiceMode()));

        // When CommonUtils.isEmptyList reports the icon list as empty, a fresh ArrayList is bound
        // instead of the entity's list.
        List icons = (!CommonUtils.isEmptyList(ability.getIconList())) ? ability.getIconList() : new ArrayList<>();
        iconList.set(icons);
    }

    public final void onClick() {
        getView().openAbilityDetail(ability.getId());
    }

    public final void onContactClick() {
        FriendEntity friendEntity = ability.getOwner();
        // Rows without an owner ignore contact taps.
        if (friendEntity == null) {
            return;
        }
        // The title sent along is the one bound from the ability, so the friend screen can show
        // which ability the contact came from.
        getView().openFriendDetail(friendEntity.getUserId(), friendEntity.getPhone(), friendEntity.getIMId(), title.get());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_discover_recommend;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
