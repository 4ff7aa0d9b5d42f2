/*
 * Group variant of the chat model. It starts in multi-select, replaces notification messages with
 * their display text for App.imId, and passes each live wrapped message to an optional callback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.app.App;

public class GroupChatViewModel extends ChatViewModel {

    public interface MessageCallback {
        void onMessage(Message message);
    }

    private MessageCallback callback;

    public GroupChatViewModel(
            @NonNull ChatView view,
            @NonNull String conversationId,
            @Nullable MessageCallback callback) {
        super(view, conversationId, Conversation.Type.GROUP);
        this.callback = callback;
        setMultiSelect(true);
    }

    @Override
    protected Message filterMessage(Message message) {
        // Non-notification messages pass unchanged. A notification with empty notify content
        // returns null, which makes wrapMessage drop it.
        if (message.getType() != Message.Type.NOTIFICATION) {
            return message;
        }
        String content = message.getNotifyContent(App.imId);
        if (!CommonUtils.isEmptyString(content)) {
            return message.setContent(content);
        }
        return null;
    }

    @Override
    protected void onMessageWrapped(ChatMessageItem item, boolean newMessage) {
        super.onMessageWrapped(item, newMessage);
        // History pages are wrapped with newMessage false, so only live messages reach the
        // callback.
        if (newMessage && callback != null) {
            callback.onMessage(item.getMessage());
        }
    }

}
