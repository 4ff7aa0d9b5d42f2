/*
 * One selectable conversation row in the forward list. The constructor resolves the avatar, the
 * name and a numeric tag once, from the conversation type and the host's account and group
 * lookups. It stores them in final fields that the layout binding reads. Toggling flips the
 * observable selected flag and reports the new state through onSelectionChanged, which the owner
 * supplies.
 */
package unnamed;

import android.databinding.ObservableBoolean;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.vein.R;
import com.alretix.vein.model.chat.GroupExtEntity;

public abstract class ForwardRecentItemViewModel extends BaseViewModel<ForwardDestinationView> implements ListItem {
    public final String avatarUrl;
    public final String displayName;
    /**
     * Null means no tag. P2P rows get 1, and groups with ext data get 2 or 3.
     */
    public final Integer tagType;

    public final ObservableBoolean selected = new ObservableBoolean();

    private Conversation conversation;

    protected abstract void onSelectionChanged(Conversation conversation, boolean selected);

    public ForwardRecentItemViewModel(ForwardDestinationView host, Conversation conversation) {
        super(host);
        this.conversation = conversation;
        // Each final field is assigned on every branch, the default branch included, because Java
        // requires finals set in a constructor to be definitely assigned.
        switch (conversation.getType()) {
            case P2P:
                // The avatar comes from the looked-up account, but the name comes from the
                // conversation's fromNick.
                Account account = getView().getAccount(conversation.getId());
                this.avatarUrl = account.getAvatar();
                displayName = conversation.getFromNick();
                tagType = 1;
                break;
            case GROUP:
                this.avatarUrl = null;
                Group group = getView().getGroup(conversation.getId());
                if (!group.isEmpty()) {
                    displayName = group.getName();
                    String ext = group.getExtServer();
                    // The ext JSON is parsed into a GroupExtEntity. A groupType of 1 gives tag 3.
                    // Any other groupType, or a null parse result, gives 2. An empty ext string
                    // gives no tag.
                    if (!CommonUtils.isEmptyString(ext)) {
                        GroupExtEntity extEntity = new GsonHelper().fromJson(ext, GroupExtEntity.class);
                        if (extEntity != null && extEntity.getGroupType() == 1) {
                            tagType = 3;
                        } else {
                            tagType = 2;
                        }
                    } else {
                        tagType = null;
                    }
                } else {
                    displayName = null;
                    tagType = null;
                }
                break;
            default:
                this.avatarUrl = null;
                displayName = null;
                tagType = null;
        }

    }

    public void onToggle() {
        selected.set(!selected.get());
        // The callback reads back the value just set, so it always gets the state after the flip.
        onSelectionChanged(conversation, selected.get());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chat_forward_recent;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
