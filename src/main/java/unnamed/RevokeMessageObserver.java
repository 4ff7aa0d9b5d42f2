/*
 * Forwards each IM event to a ConversationListModel as a revoked message; create is the only way
 * to build one.
 */
package unnamed;

import com.alretix.android.yuri.im.IMObserver;
import com.alretix.android.yuri.im.RevokeMessageInfo;

public final class RevokeMessageObserver implements IMObserver {
    private final ConversationListModel handler;

    private RevokeMessageObserver(ConversationListModel handler) {
        this.handler = handler;
    }

    public static IMObserver create(ConversationListModel model) {
        return new RevokeMessageObserver(model);
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a RevokeMessageInfo, otherwise the cast throws ClassCastException.
        handler.onMessageRevoked((RevokeMessageInfo) event);
    }

}
