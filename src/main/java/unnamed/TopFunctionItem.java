/*
 * Function row above the friend list. Its type picks the click target, the layout and which notify
 * messages it handles. Type 1 rows register themselves with the view in their constructor, so that
 * the view can pass them messages that set the tip dot.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.model.common.TopFunctionEntity;

public class TopFunctionItem extends BaseViewModel<FriendListView> implements ListItem {


    public final TopFunctionEntity function;

    public final ObservableBoolean showTipPoint = new ObservableBoolean(false);

    TopFunctionItem(@NonNull FriendListView view, TopFunctionEntity function) {
        super(view);
        this.function = function;
        // Only type 1 rows are registered with the view through addItem.
        if (this.function.getType() == 1) {
            getView().addItem(this);
        }
    }

    public final void onClick() {
        // Type 1 opens new friends and type 3 opens friend tags; other types ignore clicks.
        switch (function.getType()) {
            case 1:
                getView().openNewFriends();
                break;
            case 3:
                getView().openFriendTags();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        // Type -1 takes its layout from getTopPlaceholderLayout and every other type from
        // getTopItemLayout.
        if (function.getType() == -1) {
            return getView().getTopPlaceholderLayout();
        } else {
            return getView().getTopItemLayout();
        }
    }

    @Override
    public Object getData() {
        return function;
    }

    public void onMessage(NotifyMessage msg) {
        // Type 1 rows match messages of type 1, and all other rows match type -1; e.g. a type 3
        // row takes a type -1 message. A null message type never matches.
        Integer type = function.getType() != 1 ? -1 : 1;
        if (msg.getType() != null && msg.getType().equals(type)) {
            showTipPoint.set(msg.isShowTipPoint());
        }
    }
}
