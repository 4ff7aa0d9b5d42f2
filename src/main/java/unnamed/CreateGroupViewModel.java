/*
 * Lets the user pick friends and then creates a group or invites them, depending on
 * view.getMode(). Modes 1 and 5 create a group, modes 2 and 3 invite, and modes 3 and 4 list the
 * group's members instead of all friends. Preselected ids are hidden from the list, not
 * pre-checked, as is the entry whose IM id equals App.imId.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.chat.GroupChatService;
import com.alretix.vein.model.chat.GroupIdEntity;
import com.alretix.vein.model.common.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群、添加、移除群成员
 */
public class CreateGroupViewModel extends FriendChooseViewModel<CreateGroupView> {

    /**
     * Ids hidden from the list; they are never added to selectedFriendIds.
     */
    private ArrayList<String> preselectedIds = new ArrayList<>();

    /** The title bar's title. */
    public ObservableField<String> groupName = new ObservableField<>();

    /** The title bar's confirm label. */
    public ObservableField<String> groupDescription = new ObservableField<>();

    public CreateGroupViewModel(CreateGroupView view, ArrayList<String> preselect) {
        super(view);
        setSelectedFriendIds(preselect);
    }

    /**
     * Runs from the constructor. It adds the ids to the hidden set and restarts the selection
     * empty, so with only preselected ids loadFriends calls showNoSelection. Calling it again adds
     * to the hidden ids.
     */
    @Override
    public void setSelectedFriendIds(ArrayList<String> ids) {
        preselectedIds.addAll(ids);
        selectedFriendIds = new ArrayList<>();
    }

    @Override
    protected List<FriendEntity> queryFriends() {
        switch (view.getMode()) {
            case 3:
            case 4:
                return view.getGroupMembers();
            default:
                return super.queryFriends();
        }
    }

    @Override
    protected String getFriendId(FriendEntity entity) {
        return entity.getIMId();
    }

    @Override
    protected boolean shouldHideFriend(FriendEntity entity) {
        return entity.getIMId().equals(App.imId)
                || (!CommonUtils.isEmptyList(preselectedIds) && preselectedIds.contains(getFriendId(entity)));
    }

    @Override
    protected FriendChooseItemViewModel createFriendItem(FriendEntity entity) {
        // In mode 4 a tap opens member detail, and selection changes are ignored, so nothing can
        // be selected.
        if (view.getMode() == 4) {
            return new FriendChooseItemViewModel(view, entity, isFriendSelected(entity)) {
                @Override
                public void toggleSelected() {
                    CreateGroupViewModel.this.view.showMemberDetail(friendId);
                }

                @Override
                public String getFriendIdOf(FriendEntity friendEntity) {
                    return entity.getIMId();
                }

                @Override
                public FriendEntity getFriend() {
                    return entity;
                }

                @Override
                public void onSelectionChanged(boolean selected, String id) {
                }
            };
        }
        return super.createFriendItem(entity);
    }

    public void loadFriends() {
        // Nothing is requested while the selection is empty.
        if (CommonUtils.isEmptyList(selectedFriendIds)) {
            view.showNoSelection();
            return;
        }
        switch (view.getMode()) {
            case 1:
            case 5:
                view.requestHttpTyped(GroupIdEntity.class, GroupChatService.createGroup
                        (selectedFriendIds)).entityCallback((result, entity, error) -> {
                    // onGroupCreated is called only on SUCCESS with a non-empty team id; other
                    // results get no callback here.
                    if (result == ResultEnum.SUCCESS && entity != null && !CommonUtils.isEmptyString(entity.getTeamId())) {
                        view.onGroupCreated(entity.getTeamId());
                    }
                });
                break;
            case 2:
            case 3:
                view.inviteMembers(selectedFriendIds);
                break;
            // Mode 4 and unknown modes do nothing.
            default:
                break;
        }
    }
}
