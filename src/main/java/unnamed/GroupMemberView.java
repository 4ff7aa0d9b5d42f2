/*
 * Host contract for the group members screen. It supplies the group name, owner and admin status,
 * streams member lists through observeMembers, and carries out the group actions the view model
 * requests.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.IMObserver;

import java.util.List;

public interface GroupMemberView extends DataRequestService {
    void dismiss();

    boolean isAdmin();

    void addMember();

    void removeMember();

    void editAnnouncement();

    void exitGroup();

    void setGroupName(String s);

    void setMuteEnabled(boolean enabled);

    void observeMembers(@NonNull IMObserver<List<Account>> callback);

    void openGroupInfo();

    void openMemberProfile(@NonNull String teamAccount);

    String getGroupName();

    String getOwnerImId();
}
