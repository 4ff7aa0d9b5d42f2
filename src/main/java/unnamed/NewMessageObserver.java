/*
 * Forwards each IM event to a ConversationListModel as a message status change; create is the only
 * way to build one.
 */
package unnamed;

import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.Message;

public final class NewMessageObserver implements IMObserver {
    private final ConversationListModel handler;

    private NewMessageObserver(ConversationListModel handler) {
        this.handler = handler;
    }

    public static IMObserver create(ConversationListModel model) {
        return new NewMessageObserver(model);
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a Message, otherwise the cast throws ClassCastException.
        handler.onMessageStatusChanged((Message) event);
    }

}
