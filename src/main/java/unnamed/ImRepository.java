package unnamed;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.vein.model.chat.GroupExtEntity;

import java.util.List;

/**
 * IM operations used by the conversation list and its rows, reached through the view's
 * getImRepository.
 */
public interface ImRepository {

    Account getAccount(String contactId);

    void registerObserver(IMObserver<List<Conversation>> observer);

    void openConversation(String conversationId, Conversation.Type type);

    void updateGroupExt(String conversationId, GroupExtEntity groupExt);

    Group getGroup(String conversationId);

    void deleteConversation(String conversationId);

    void quitGroup(String conversationId);

}
