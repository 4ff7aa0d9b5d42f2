package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.GroupNickHelper;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.model.chat.GroupExtEntity;

import java.util.Date;

/**
 * List row for one conversation. The observable fields are bound by the item layout and are all
 * filled from the conversation in bindConversation.
 */
public class ConversationItem extends BaseViewModel<HomeView> implements ListItem {

    public final ObservableField<String> contactName = new ObservableField<>();

    public final ObservableField<String> avatarUrl = new ObservableField<>();

    public final ObservableField<String> lastMessageText = new ObservableField<>();

    public final ObservableField<String> timeText = new ObservableField<>();

    public final ObservableField<String> unreadText = new ObservableField<>();

    public final ObservableField<Message.Status> messageStatus = new ObservableField<>();

    public final ObservableField<String> audioPreview = new ObservableField<>();

    /**
     * Layout variant: 1 for P2P, 3 for a group whose ext group type is 1, 2 for any other group
     * with ext data. A group without ext data keeps the initial 1.
     */
    public final ObservableInt viewType = new ObservableInt(1);

    private String conversationId;
    private Conversation conversation;
    private Conversation.Type conversationType;
    private GroupExtEntity groupExt;

    ConversationItem(@NonNull HomeView view, @NonNull Conversation conversation) {
        super(view);
        bindConversation(conversation);
    }

    Conversation getConversation() {
        return conversation;
    }

    private ImRepository getService() {
        return getView().getImRepository();
    }

    /**
     * Acts on the type captured at bind time. For groups, the parsed ext group type chooses
     * between updateGroupExt and quitGroup. Types other than P2P and GROUP do nothing.
     */
    public final void openChat() {
        switch (conversationType) {
            case P2P:
                getService().deleteConversation(conversationId);
                break;
            case GROUP:
                if (getGroupType() == 1) {
                    getService().updateGroupExt(conversationId, groupExt);
                } else {
                    getService().quitGroup(conversationId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a conversation is bound, and applies only to P2P rows, so an account
     * never overwrites a group's name or avatar.
     */
    public void updateAccount(Account account) {
        if (conversation == null) {
            return;
        }
        if (conversationType == Conversation.Type.P2P) {
            contactName.set(account.getName());
            avatarUrl.set(account.getAvatar());
        }
    }

    /**
     * The status goes both to the bound field and into the conversation's last message, so a
     * rebind shows the same status. This relies on a last message existing; the list model only
     * builds rows for conversations that have one.
     */
    public void updateStatus(Message.Status status) {
        messageStatus.set(status);
        conversation.getLastMessage().setStatus(status);

        // Reading an unread audio message clears its preview.
        if (audioPreview.get() != null && status == Message.Status.READ) {
            audioPreview.set(null);
        }
    }

    private void bindConversation(Conversation conversation) {
        this.conversation = conversation;
        conversationId = conversation.getId();
        conversationType = conversation.getType();
        String lastMsgContent = conversation.getLastMsgContent();

        if (conversationType == Conversation.Type.P2P) {
            lastMessageText.set(conversation.getLastMsgContent());
            viewType.set(1);
            updateAccount(getService().getAccount(conversation.getId()));
        } else if (conversationType == Conversation.Type.GROUP) {
            // A group row shows an empty avatar URL rather than a stale one.
            avatarUrl.set("");
            Group group = getService().getGroup(conversation.getId());

            // An empty group leaves the name unset and falls through to the plain last message
            // text.
            if (!group.isEmpty()) {
                contactName.set(group.getName());
                String extServer = group.getExtServer();
                if (!CommonUtils.isEmptyString(extServer)) {
                    groupExt = new GsonHelper().fromJson(extServer, GroupExtEntity.class);
                    // Group type 1 shows the raw last message text. Other typed groups may prefix
                    // the sender's group nick.
                    if (getGroupType() == 1) {
                        viewType.set(3);
                    } else {
                        viewType.set(2);

                        Message lastMessage = conversation.getLastMessage();
                        if (lastMessage != null && !CommonUtils.isEmptyString(App.imId)) {
                            if (lastMessage.getType() == Message.Type.NOTIFICATION) {
                                String notifyContent = lastMessage.getNotifyContent(App.imId);
                                if (!CommonUtils.isEmptyString(notifyContent)) {
                                    lastMessageText.set(notifyContent);
                                }
                            } else if (!conversation.getFromIMId().equals(App.imId)) {
                                lastMsgContent = GroupNickHelper.getInstance()
                                    .getGroupNick(conversationId, lastMessage.getFromIMId(), lastMessage.getFromName()) + ": " + lastMsgContent;
                            }
                        }
                    }
                }
            }
            // Every group path ends here, so this value is the one the row finally shows.
            lastMessageText.set(lastMsgContent);
        }

        messageStatus.set(conversation.getLastMsgStatus());
        unreadText.set(Conversation.getUnreadCountText(conversation.getUnreadCount()));
        // getLastMsgTime is taken as epoch milliseconds, as java.util.Date expects.
        timeText.set(DateUtils2.formatter.format(new Date(conversation.getLastMsgTime())));

        // An unread audio message shows its content as a preview until updateStatus sees READ.
        if (conversation.getLastMessage() != null && conversation.getLastMessage().isUnreadAudio()) {
            audioPreview.set(conversation.getLastMsgContent());
        }
    }

    /**
     * Returns 0 when no ext data was parsed, so a group without ext is never treated as type 1.
     */
    private int getGroupType() {
        if (groupExt != null) {
            return groupExt.getGroupType();
        }
        return 0;
    }

    /**
     * An item equals another item or a bare Conversation that wraps an equal conversation. The
     * list relies on this to find and remove rows by Conversation. Anything else falls back to the
     * superclass.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            Conversation con = null;
            if (obj instanceof ConversationItem) {
                con = ((ConversationItem) obj).getConversation();
            } else if (obj instanceof Conversation) {
                con = (Conversation) obj;
            }

            if (con != null) {
                return con.equals(getConversation());
            }
        }
        return super.equals(obj);
    }

    /**
     * Kept consistent with equals by hashing the conversation when one is bound.
     */
    @Override
    public int hashCode() {
        if (getConversation() != null) {
            return getConversation().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_conversation;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
