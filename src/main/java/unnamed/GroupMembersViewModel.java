/*
 * Backs the group members screen. init subscribes to member updates and rebuilds the tile list
 * each time a list arrives, and the click handlers forward to the view. updatedAt and loadedAt
 * form a staleness check: reloadIfStale runs init again when the recorded update time is newer
 * than the recorded load time. The view supplies both times through setUpdateTime and
 * setLoadedTime.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.im.Account;
import com.alretix.vein.app.App;

public class GroupMembersViewModel extends BaseViewModel<GroupMemberView> {
    /**
     * Both start at 0, so no reload happens until an update time above loadedAt is stored. For
     * example, updatedAt 200 with loadedAt 150 reloads, but equal values do not.
     */
    private long updatedAt;
    private long loadedAt;


    public final ItemList<ListItem> members = new ItemArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean showEmpty = new ObservableBoolean();

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> editedName = new ObservableField<>();
    public final ObservableBoolean adminOnly = new ObservableBoolean();

    /**
     * Title and admin flag are read once here; setTitle can change the title later, and nothing in
     * this class updates adminOnly.
     */
    public GroupMembersViewModel(@NonNull GroupMemberView view) {
        super(view);
        title.set(getView().getGroupName());
        adminOnly.set(getView().isAdmin());
    }

    @Override
    public void init() {
        // loading stays true until the first member list arrives.
        loading.set(true);
        ((GroupMemberView) getView()).observeMembers(result -> {
            // Builds the tiles in this order: the group owner first, the others in received
            // order, then the add tile, then the remove tile. For example, [A, owner, B] becomes
            // [owner, A, B, ADD, REMOVE].
            ItemList<ListItem> result2 = new ItemArrayList<>();
            for (Account item : result) {
                if (item.getImId().equals(((GroupMemberView) getView()).getOwnerImId())) {
                    result2.add(0, new GroupMemberItemViewModel((GroupMemberView) getView(),
                            GroupMemberItemViewModel.NORMAL, item));
                } else {
                    result2.add(new GroupMemberItemViewModel((GroupMemberView) getView(),
                            GroupMemberItemViewModel.NORMAL, item));
                }
            }
            result2.add(new GroupMemberItemViewModel((GroupMemberView) getView(),
                    GroupMemberItemViewModel.ADD, null));
            // The remove tile appears only when getOwnerImId equals App.imId.
            if (((GroupMemberView) getView()).getOwnerImId().equals(App.imId)) {
                result2.add(new GroupMemberItemViewModel((GroupMemberView) getView(),
                        GroupMemberItemViewModel.REMOVE, null));
            }
            // The whole list is replaced for each update.
            members.setAll(result2);
            loading.set(false);
        });
    }

    public final void onGroupInfoClicked() {
        getView().openGroupInfo();
    }

    public final void onCloseClicked() {
        getView().dismiss();
    }

    public void onAnnouncementClicked() {
        getView().editAnnouncement();
    }

    public void onAdminOnlyToggled() {
        // Passes the opposite of the current flag; this method does not change adminOnly itself.
        getView().setMuteEnabled(!adminOnly.get());
    }

    public void onNameSubmit() {
        getView().setGroupName(editedName.get());
    }

    public void onExitClicked() {
        getView().exitGroup();
    }

    public void setTitle(String data) {
        title.set(data);
    }

    public void setDisplayName(String name, String myNickname) {
        // A non-empty nickname wins; for example, ("Ann", "") gives "Ann".
        editedName.set(CommonUtils.isEmptyString(myNickname) ? name : myNickname);
    }

    public void setUpdateTime(boolean active, long data) {
        this.updatedAt = data;
        if (active) {
            reloadIfStale();
        }
    }

    public void setLoadedTime(long data) {
        this.loadedAt = data;
    }

    public void reloadIfStale() {
        if (updatedAt > loadedAt) {
            // Calls init again, which sets loading and calls observeMembers again.
            init();
        }
    }
}
