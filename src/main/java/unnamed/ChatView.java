/*
 * Contract a chat view model uses to reach its screen: sending and loading messages, registering
 * message, status and revoke observers, setting the active chat account, posting event
 * notifications and reaching the input and media helpers.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.im.RevokeMessageInfo;
import com.alretix.vein.model.chat.NotifyMessage;

import java.util.List;

public interface ChatView extends DataRequestService {
    /**
     * 发送信息
     */
    void sendMessage2(@NonNull Message message);
    /**
     * 获取消息
     */
    void loadMessages2(@NonNull Message message, IMObserver<List<Message>> callback);

    /**
     * In ChatPresenter each observe call replaces the previously registered callback of its kind.
     */
    void observeMessages(IMObserver<List<Message>> callback);

    void observeRevoke(IMObserver<RevokeMessageInfo> callback);

    void observeMessageStatus2(IMObserver<Message> callback);

    void show(String account);

    void openFriendDetail(@NonNull String account, boolean isFriend);
    /**
     * 设置当前聊天的账号
     */
    void setChattingAccount(@NonNull String account, @NonNull Conversation.Type type);

    void setChattingActive();
    /**
     * 事件总线发送消息
     */
    void postNotify(NotifyMessage message);
    /**
     * 处理输入相关操作
     */
    ChatActionListener getInputHelper();
    /**
     * 处理Fragment更多按钮
     */
    MediaPicker getMoreHelper();

    void showMessageMenu(Message message);

    /**
     * Unregisters the observers registered through the observe methods.
     */
    void release();
}
