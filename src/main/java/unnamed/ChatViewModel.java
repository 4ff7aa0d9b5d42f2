/*
 * Drives the chat screen. It keeps the newest message at index 0 and appends older history pages
 * at the end, paging from the last message of the previous page. While the list is scrolled away
 * from the bottom, live messages wait in pendingMessages and are merged when setAtBottom reports
 * position 0. init must run before use: it seeds the paging cursor, requests the first page and
 * subscribes to new-message, status and revoke events from the view. Media info for new messages
 * collects in pendingMediaMessages and is folded into the gallery list by takeMediaMessages.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.model.chat.ChatConstant;
import com.alretix.vein.ui.chat.multiple.ChatPhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天基础页面
 */
public class ChatViewModel extends BaseViewModel<ChatView> {
    /**
     * The recording state object; recordings it saves are wrapped into messages and sent back
     * through this model.
     */
    public AudioRecordState voiceInput;

    /**
     * Paging cursor for loadHistory; once it is null, no further page is requested.
     */
    private Message lastMessage;
    /**
     * New messages received while scrolled away, newest first, inserted at index 0 as one batch by
     * setAtBottom.
     */
    private List<ListItem> pendingMessages;

    private String conversationId;
    private Conversation.Type conversationType;

    /**
     * Lets only the first non-empty history page reset newMessageCount.
     */
    private boolean hasShownUnread;
    /** A new list shows its newest end, so messages that arrive before its first scroll show at once. */
    private boolean atBottom = true;
    /**
     * Set when a page returns null or fewer than 20 messages; it then stops onScrolled from
     * starting more loads.
     */
    private boolean allLoaded;
    private boolean multiSelect;

    /**
     * Null until takeMediaMessages first runs. That first call only creates the empty list, and
     * addMediaMessage ignores photos while the list is empty.
     */
    private ArrayList<ChatPhotoInfo> allMediaMessages;

    /**
     * Pending media entries are copied into allMediaMessages on the next takeMediaMessages call
     * after the list exists.
     */
    private ArrayList<ChatPhotoInfo> pendingMediaMessages = new ArrayList<>();

    /** 消息列表 */
    public final ItemList<ListItem> messages = new ItemArrayList<>();

    /** Loading for history */
    public final ObservableBoolean loadingHistory = new ObservableBoolean();

    /**
     * Every write in this class sets the count to 0.
     */
    public final ObservableFieldNotify<Integer> newMessageCount = new ObservableFieldNotify<>();

    public final ObservableFieldNotify<Boolean> showFunctionPanel = new ObservableFieldNotify<>();

    public final ObservableFieldNotify<Boolean> showEmojiPanel = new ObservableFieldNotify<>();

    public final ObservableField<String> inputText = new ObservableField<>();

    public final ObservableBoolean showLoadMore = new ObservableBoolean();

    public final ObservableBoolean showVoicePanel = new ObservableBoolean();

    public final ObservableBoolean showMorePanel = new ObservableBoolean();

    public final ObservableFieldNotify<String> inputHint = new ObservableFieldNotify<>();

    public final ObservableBoolean showPlusPanel = new ObservableBoolean();

    public ChatViewModel(
            @NonNull ChatView view,
            @NonNull String conversationId,
            @NonNull Conversation.Type conversationType) {
        super(view);
        messages.disableNotify();
        this.pendingMessages = new ArrayList<>();
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        // Starts true. loadHistory only changes it while it is still true, setting it to
        // allLoaded, so once it is false it stays false.
        showLoadMore.set(true);
        voiceInput = new VoiceRecordCallback(this, conversationId, conversationType, ChatConstant.DIR_VOICE);
    }

    /**
     * Items wrapped later copy multiSelect in wrapMessage. Every item is cast to ChatMessageItem,
     * so the list must hold only those.
     */
    protected void setMultiSelect(boolean value) {
        multiSelect = value;
        for (ListItem item : messages) {
            ChatMessageItem chatItem = (ChatMessageItem) item;
            chatItem.isSelected.set(value);
        }
    }

    @Override
    public void init() {
        // An empty message for this conversation is the first paging cursor, so loadHistory has a
        // non-null anchor.
        lastMessage = Message.createEmptyMessage(conversationId, conversationType, 0);
        loadHistory();
        ((ChatView) getView()).observeMessages(msgs -> onNewMessages(msgs));
        ((ChatView) getView()).observeMessageStatus2(msg -> onMessageStatusChanged(msg));
        ((ChatView) getView()).observeRevoke(info -> removeMessage(info.getMessage()));
    }

    public final boolean onMessageListTouch() {
        showFunctionPanel.setValueAndNotify(false);
        showEmojiPanel.setValueAndNotify(false);
        showVoicePanel.set(false);
        showMorePanel.set(false);
        // Returns whether a history load is running.
        return loadingHistory.get();
    }

    public final void setAtBottom(int position) {
        // Position 0 is the newest end. On reaching it, all pending messages are inserted at the
        // front in their pending order; for example, 3 pending messages take indices 0 to 2.
        atBottom = position == 0;
        if (atBottom) {
            getView().setChattingAccount(conversationId, conversationType);
            if (pendingMessages.size() != 0) {
                messages.addAll(0, pendingMessages);
                pendingMessages.clear();
                newMessageCount.setValueAndNotify(0);
            }
        } else {
            getView().setChattingActive();
        }
    }

    public final void onScrolled(int position, boolean overScrolled) {
        if (position == 0 && overScrolled && !allLoaded && !loadingHistory.get()) {
            // The flag is set at once, so scroll events during the 500 ms delay do not queue more
            // loads; the load callback clears it.
            loadingHistory.set(true);
            new Handler().postDelayed(() -> loadHistory(), 500);
        }
    }

    public final void onInputClicked() {
        hidePanels();
        showFunctionPanel.setValueAndNotify(true);
        showEmojiPanel.setValueAndNotify(true);
    }

    public final void getMoreHelper() {
        String text = inputText.get();
        // Null or blank input, such as "  ", toggles the more panel, and closing it restores the
        // default panels. Non-blank text is sent instead.
        if (text == null || CommonUtils.isEmptyString(text.trim())) {
            if (showMorePanel.get()) {
                resetInputPanels();
                return;
            }
            showFunctionPanel.setValueAndNotify(false);
            showEmojiPanel.setValueAndNotify(false);
            showPlusPanel.set(false);
            showVoicePanel.set(false);
            showMorePanel.set(true);
        } else {
            // The input is cleared before sending. The message is wrapped with newMessage false,
            // so it is not captured as media, and it goes in at the newest end.
            inputText.set("");
            Message message = Message.createTextMessage(conversationId, conversationType, text);
            messages.add(0, wrapMessage(message, false));
            getView().sendMessage2(message);
            newMessageCount.setValueAndNotify(0);
        }
    }

    public final void onVoiceSwitchClicked() {
        if (showVoicePanel.get()) {
            resetInputPanels();
        } else {
            showEmojiPanel.set(false);
            showMorePanel.set(false);
            showPlusPanel.set(false);
            showVoicePanel.set(true);
        }
    }

    public final void onMoreClicked() {
        if (showPlusPanel.get()) {
            showPlusPanel.set(false);
            resetInputPanels();
            return;
        }
        // The plus panel opens only with record permission; otherwise the same panel switch runs
        // in the callback once permission is granted.
        if (getView().getInputHelper().hasRecordPermission()) {
            showEmojiPanel.set(false);
            showVoicePanel.set(false);
            showMorePanel.set(false);
            showPlusPanel.set(true);
        } else {
            getView().getInputHelper().requestRecordPermission(() -> {
                showEmojiPanel.set(false);
                showVoicePanel.set(false);
                showMorePanel.set(false);
                showPlusPanel.set(true);
            });
        }
    }

    public void showUser(String name) {
        inputHint.setValueAndNotify(name);
    }

    /** 隐藏语音和更多输入面板 */
    public void hidePanels() {
        showMorePanel.set(false);
        showVoicePanel.set(false);
    }

    public void clearUnread() {
        // Unread is cleared only at the bottom; otherwise the count is left for setAtBottom to
        // reset.
        if (atBottom) {
            newMessageCount.setValueAndNotify(0);
        }
    }

    public void removeMessage(Message message) {
        // Matches by ListItem.equals against the Message. Only the first match is removed, and the
        // loop breaks right after, so iteration does not continue over the changed list.
        for (ListItem item : messages) {
            if (item.equals(message)) {
                messages.remove(item);
                newMessageCount.setValueAndNotify(0);
                break;
            }
        }
    }

    /** 获取所有媒体消息（图片-视频） */
    public ArrayList<ChatPhotoInfo> takeMediaMessages() {
        // The first call only creates the empty list and does not merge pending entries; later
        // calls move all pending entries in and clear the pending list.
        if (allMediaMessages == null) {
            allMediaMessages = new ArrayList<>();
        } else if (!CommonUtils.isEmptyList(pendingMediaMessages)) {
            allMediaMessages.addAll(pendingMediaMessages);
            pendingMediaMessages.clear();
        }
        Log.w("", "allMediaMessages.size() = " + allMediaMessages.size());
        return allMediaMessages;
    }

    public void addMediaMessages(ArrayList<ChatPhotoInfo> photos) {
        pendingMediaMessages.addAll(photos);
    }

    public void addMediaMessage(ChatPhotoInfo photo) {
        // Photos offered before the gallery list holds any entry are dropped, not queued.
        if (allMediaMessages == null || allMediaMessages.size() <= 0) {
            return;
        }
        pendingMediaMessages.add(photo);
    }

    private void resetInputPanels() {
        showVoicePanel.set(false);
        showMorePanel.set(false);
        showFunctionPanel.setValueAndNotify(true);
        showEmojiPanel.setValueAndNotify(true);
    }

    private void onNewMessages(List<Message> data) {
        // wrapMessages drops messages from other conversations. The rest go in front in the order
        // received, or into pendingMessages while scrolled away.
        if (atBottom) {
            messages.addAll(0, wrapMessages(data, true));
            newMessageCount.setValueAndNotify(0);
        } else {
            pendingMessages.addAll(0, wrapMessages(data, true));
        }
    }

    private void onMessageStatusChanged(Message msg) {
        // Only the first matching item is updated. An outgoing message that reaches SUCCESS also
        // tells the input helper that a message was sent.
        for (ListItem item : messages) {
            if (item.equals(msg)) {
                ChatMessageItem msgItem1 = CommonUtils.castTo(item, ChatMessageItem.class);
                if (msgItem1 != null) {
                    msgItem1.updateStatus(msg);
                    if (msg.getDirect() == Message.Direct.OUT
                            && msg.getStatus() == Message.Status.SUCCESS) {
                        getView().getInputHelper().onMessageSent();
                    }
                }
                break;
            }
        }
    }

    private void loadHistory() {
        // The callback clears loading and decides allLoaded by page size: 20 messages means more
        // may exist, while 7 means done. A non-empty page moves the cursor to its last element and
        // is appended at the older end; an empty or null page sets the cursor to null.
        if (lastMessage != null) {
            ((ChatView) getView()).loadMessages2(lastMessage,
                    list -> {
                        loadingHistory.set(false);
                        allLoaded = list == null || list.size() < 20;

                        if (!CommonUtils.isEmptyList(list)) {
                            lastMessage = list.get(list.size() - 1);
                            messages.addAll(wrapMessages(list, false));
                            if (!hasShownUnread) {
                                newMessageCount.setValueAndNotify(0);
                                hasShownUnread = true;
                            }
                        } else {
                            lastMessage = null;
                        }
                        if (showLoadMore.get()) {
                            showLoadMore.set(allLoaded);
                        }
                    });
        }
    }

    private List<ChatMessageItem> wrapMessages(List<Message> data, boolean isNew) {
        List<ChatMessageItem> result = new ArrayList<>();
        for (Message message : data) {
            // A message is kept only when both conversation id and type match this screen and
            // filterMessage does not drop it.
            if (conversationId.equals(message.getConversationId())
                    && conversationType == message.getConversationType()) {
                ChatMessageItem item = wrapMessage(message, isNew);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public ChatMessageItem wrapMessage(Message message, boolean newMessage) {
        // Returns null when filterMessage drops the message; callers must skip null.
        Message newMsg = filterMessage(message);
        if (newMsg == null) {
            return null;
        }
        // Items added through this callback go to the front when at bottom, or into
        // pendingMessages otherwise.
        ChatMessageItem item = new ChatMessageItem(getView(), messages, newMsg, add -> {
            if (atBottom) {
                messages.add(0, add);
            } else {
                pendingMessages.add(0, add);
            }
            // The count resets unless a live message arrived while scrolled away.
            if (!newMessage || atBottom) {
                newMessageCount.setValueAndNotify(0);
            }
        });
        item.isSelected.set(multiSelect);
        onMessageWrapped(item, newMessage);
        // Only new messages build photo info and offer it to addMediaMessage.
        if (newMessage) {
            addMediaMessage(ChatPhotoMapper.toPhotoInfo(newMsg));
        }
        return item;
    }

    /**
     * Hook for subclasses; it runs for every wrapped item, with newMessage true only for live
     * messages.
     */
    protected void onMessageWrapped(ChatMessageItem item, boolean newMessage) {

    }

    /**
     * Hook for subclasses: returning a different message replaces it, and returning null drops it.
     */
    protected Message filterMessage(Message message) {
        return message;
    }

    public void clearMessages() {
        messages.clear();
    }
}
