/*
 * Keeps the home screen's conversation list in step with IM events and pushes friend data to the
 * local database. The constructor registers this model as a result listener. A grant makes the
 * ImRepository observer replace the whole list through refreshConversations, and a denial clears
 * the list. setConversations, updateConversation and onItemClick edit rows in place, matching them
 * by equality with a Conversation. Account updates refresh matching rows and queue FriendDao
 * statements, which run as one batch through the view, and most list changes also refresh the
 * message badge.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.im.RevokeMessageInfo;
import com.alretix.vein.app.App;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.model.common.FriendDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConversationListModel extends BaseViewModel<HomeView> implements ResultListener {

    /**
     * Rows built here are ConversationItem instances made only from conversations that have a last
     * message; findItem skips any other ListItem type through castTo.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();

    public final ObservableBoolean tipVisible = new ObservableBoolean(false);

    private ImRepository getService() {
        return getView().getImRepository();
    }

    public ConversationListModel(@NonNull HomeView view) {
        super(view);
        // Notifications on the bound list are switched off before the result listener is
        // registered, and nothing in this class turns them back on.
        items.disableNotify();
        getView().addResultListener(this);
    }

    /**
     * A grant registers an observer that rebuilds the list on each push. A denial empties the list
     * and calls updateMessageBadge.
     */
    @Override
    public void onResult(boolean isPermit) {
        if (isPermit) {
            getService().registerObserver(conversations -> refreshConversations(conversations));
        } else {
            items.clear();
            getView().updateMessageBadge();
        }
    }

    public final void openFriendList() {
        getView().openFriendList();
    }

    /**
     * A null type is ignored. Type 1 copies the notification's tip flag into tipVisible. Type 5
     * treats the extra as a Message and updates its row's status, so any other extra there throws
     * ClassCastException. Every other type is ignored.
     */
    public void onNotify(NotifyMessage message) {
        if (message.getType() == null) {
            return;
        }
        if (message.getType().intValue() == 1) {
            tipVisible.set(message.isShowTipPoint());
        } else if (message.getType().intValue() == 5) {
            onMessageStatusChanged((Message) message.getExtra());
        }
    }

    private void refreshConversations(@NonNull List<Conversation> conversations) {
        // An empty push is ignored, so the observer never clears rows or touches the badge; a
        // non-empty push replaces every row.
        if (!conversations.isEmpty()) {
            getView().updateMessageBadge();
            items.setAll(toItems(conversations));
        }
    }

    /**
     * Each conversation's old row is removed and, if it has a last message, reinserted at index 0.
     * For [A, B] the list ends with B above A. A conversation with no last message simply loses
     * its row.
     */
    public void setConversations(@NonNull List<Conversation> conversations) {
        getView().updateMessageBadge();

        for (Conversation conversation : conversations) {
            removeConversation(conversation);
            if (conversation.getLastMessage() != null) {
                items.add(0, toItem(conversation));
            }
        }
    }

    public void onItemClick(int position) {
        // The row at position must be a ConversationItem, or the cast throws; after opening,
        // updateConversation removes that row from the list.
        Conversation conversation = ((ConversationItem) items.get(position)).getConversation();
        getService().openConversation(conversation.getId(), conversation.getType());
        updateConversation(conversation);
    }

    /**
     * Despite the name, this refreshes the badge and then only removes the conversation's row; it
     * adds nothing back.
     */
    public void updateConversation(Conversation conversation) {
        getView().updateMessageBadge();
        removeConversation(conversation);
    }

    public void onMessageStatusChanged(@NonNull Message message) {
        // The message's conversation id selects the first row with an equal conversation id; a
        // message with no row is ignored.
        ConversationItem item = findItem(message.getConversationId());
        if (item != null) {
            item.updateStatus(message.getStatus());
        }
    }

    public void onMessageRevoked(RevokeMessageInfo info) {
        Message message = info.getMessage();
        // Stops at the first row equal to the revoked message, and the break keeps the for-each
        // from reading on after the list is changed.
        for (ListItem item : items) {
            if (item.equals(message)) {
                items.remove(item);
                break;
            }
        }
    }

    /**
     * An account's IM id is looked up as a conversation id. Every account reaches updateFriends,
     * whether or not it has a row.
     */
    public void onAccountsUpdated(@NonNull List<Account> accounts) {
        for (Account account : accounts) {
            ConversationItem item = findItem(account.getImId());
            if (item != null) {
                item.updateAccount(account);
            }
        }
        updateFriends(accounts);
    }

    public void onAccountsLoaded(@NonNull List<Account> accounts) {
        insertFriends(accounts);
    }

    private void removeConversation(Conversation conversation) {
        // Removing through the iterator drops every row equal to the conversation in one pass
        // without a ConcurrentModificationException.
        Iterator<ListItem> itemIter = items.iterator();
        while (itemIter.hasNext()) {
            if (itemIter.next().equals(conversation)) {
                itemIter.remove();
            }
        }
    }

    /**
     * Returns the first ConversationItem whose conversation id equals contactId, or null when no
     * row matches or a row's conversation is null.
     */
    private ConversationItem findItem(@NonNull String contactId) {
        for (ListItem item : items) {
            ConversationItem conItem = CommonUtils.castTo(item, ConversationItem.class);
            if (conItem != null) {
                Conversation conversation = conItem.getConversation();
                if (conversation != null && contactId.equals(conversation.getId())) {
                    return conItem;
                }
            }
        }
        return null;
    }

    private List<ConversationItem> toItems(List<Conversation> conversations) {
        List<ConversationItem> conversationItems = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getLastMessage() != null) {
                conversationItems.add(toItem(conversation));
            }
        }
        return conversationItems;
    }

    private ConversationItem toItem(Conversation conversation) {
        return new ConversationItem(getView(), conversation);
    }

    private void insertFriends(List<Account> accounts) {
        // With no user id nothing is queued and queryDbBatch is not called. updateFriends instead
        // checks per account and always calls it.
        if (CommonUtils.isEmptyString(App.userId)) {
            return;
        }

        List<SQLHelper> sqls = new ArrayList<>();
        for (Account account : accounts) {
            // Accounts with empty friend data and the signed-in user's own IM id are skipped;
            // getImId must be non-null, because equals is called on it.
            if (!account.isFriendEmpty() && !account.getImId().equals(App.imId)) {
                sqls.add(FriendDao.insertRelationship(account));
            }
        }

        getView().queryDbBatch(sqls);
    }

    private void updateFriends(List<Account> accounts) {
        List<SQLHelper> sqls = new ArrayList<>();
        for (Account account : accounts) {
            // Skipped accounts leave sqls shorter, and the batch still runs when every account is
            // skipped.
            if (CommonUtils.isEmptyString(App.userId) || account.getImId().equals(App.imId) || account.isEmpty()) {
                continue;
            }
            sqls.add(FriendDao.updateInfoByIM(account));
        }

        getView().queryDbBatch(sqls);
    }
}
