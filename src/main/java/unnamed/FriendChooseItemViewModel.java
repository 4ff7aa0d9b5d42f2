/*
 * Abstract row for choosing friends: it copies display fields from the friend entity, keeps a
 * bound selected flag and reports each toggle through onSelectionChanged. Subclasses supply the id
 * rule, the selection sink and the entity returned as row data.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.vein.model.common.FriendEntity;

public abstract class FriendChooseItemViewModel extends BaseViewModel<FriendChooseView> implements ListItem {
    public final ObservableBoolean selected = new ObservableBoolean();
    public final String avatar;
    public final String nameText;
    public final String friendId;

    public FriendChooseItemViewModel(FriendChooseView view, FriendEntity item, boolean selected) {
        super(view);
        this.avatar = item.getAvatar();
        this.nameText = item.getNameText();
        // getFriendIdOf runs during construction, so an override must not depend on state that the
        // subclass initializes itself.
        this.friendId = getFriendIdOf(item);
        this.selected.set(selected);
    }

    @Override
    public int getLayoutRes() {
        return getView().getItemLayoutId();
    }

    public void toggleSelected() {
        selected.set(!selected.get());
        onSelectionChanged(selected.get(), friendId);
    }

    @Override
    public Object getData() {
        return getFriend();
    }

    public abstract String getFriendIdOf(FriendEntity friend);

    public abstract void onSelectionChanged(boolean selected, String friendId);

    public abstract FriendEntity getFriend();
}
