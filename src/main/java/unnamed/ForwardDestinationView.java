/*
 * Host contract for the forward screen. ForwardViewModel reads recent conversations and hands the
 * chosen destinations to forward. The row view models use getAccount and getGroup to resolve names
 * and call chooseNewGroup.
 */
package unnamed;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.vein.ui.chat.multiple.forward.ForwardDestinationInfo;

import java.util.ArrayList;
import java.util.List;

public interface ForwardDestinationView extends DataRequestService {
    void forward(ArrayList<ForwardDestinationInfo> destinations);

    Account getAccount(String id);

    Group getGroup(String groupId);

    List<Conversation> getConversations();

    void chooseNewGroup();
}
