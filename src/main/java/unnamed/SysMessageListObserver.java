/*
 * Forwards each IM event to a ConversationListModel as a list of updated accounts; create is the
 * only way to build one.
 */
package unnamed;

import com.alretix.android.yuri.im.IMObserver;

import java.util.List;

public final class SysMessageListObserver implements IMObserver {
    private final ConversationListModel handler;

    private SysMessageListObserver(ConversationListModel handler) {
        this.handler = handler;
    }

    public static IMObserver create(ConversationListModel model) {
        return new SysMessageListObserver(model);
    }

    @Override
    public void onEvent(Object event) {
        // The cast to a raw List checks no element types; a wrong element type fails only when the
        // handler reads it.
        handler.onAccountsUpdated((List) event);
    }

}
