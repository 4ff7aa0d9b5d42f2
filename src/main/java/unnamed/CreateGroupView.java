/*
 * View contract for picking friends to create a group or change its members; getMode tells
 * CreateGroupViewModel which action to take.
 */
package unnamed;

import com.alretix.vein.model.common.FriendEntity;

import java.util.List;

public interface CreateGroupView extends FriendChooseView {

    void inviteMembers(List<String> friendIds);

    void showNoSelection();

    int getMode();

    void onGroupCreated(String groupId);

    List<FriendEntity> getGroupMembers();

    void showMemberDetail(String imId);
}
