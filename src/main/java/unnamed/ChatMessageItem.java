/*
 * Wraps one IM Message as a bindable chat-list row: bind copies the avatar, nickname, status and a
 * content string chosen by message type into observable fields, and updateStatus, resend and audio
 * playback update those fields later. Each item keeps the list it was built with, and searches it
 * to compute its time label, pick the media message for the gallery, remove itself on resend and
 * chain playback of unread audio. Actions go through the ChatView passed in, whose helpers play
 * audio, show the gallery and show the message menu. equals and hashCode delegate to the wrapped
 * message, so list lookups match an item by its message.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.GroupNickHelper;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.model.chat.NotifyMessage;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ChatMessageItem extends BaseViewModel<ChatView> implements ListItem {
    public final ObservableField<String> avatar = new ObservableField<>();   //头像
    public final ObservableField<String> nickname = new ObservableField<>();  //用户名
    public final ObservableField<String> content = new ObservableField<>();  //信息内容
    public final ObservableField<Message.Status> status = new ObservableField<>();
    /**
     * Only read by toggleFriendFlag, which passes its negation as the isFriend flag.
     */
    public final ObservableBoolean isSelected = new ObservableBoolean();    //是否为新朋友
    /**
     * Holds the chosen media path for images and videos, and the audio file path once openContent
     * runs for an audio message.
     */
    public final ObservableField<String> imagePath = new ObservableField<>();
    /**
     * True only when imagePath came from attachment slot 3 or 2 and that file existed at bind
     * time.
     */
    public final ObservableBoolean imageReady = new ObservableBoolean();
    public final ObservableBoolean playing = new ObservableBoolean();
    /**
     * Starts from Message.isUnreadAudio and is cleared on the first playback start;
     * playPreviousAudio reads it to pick the next item to play.
     */
    public final ObservableBoolean unread = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();   //是否为视屏
    public final ObservableInt videoHeight = new ObservableInt();  //视屏高
    public final ObservableInt videoWidth = new ObservableInt(); //视屏宽

    /**
     * The row list this item belongs to: getTimeLabel reads the entry after this one, resend
     * removes this item from it, and the search methods scan it from index 0.
     */
    private List<ListItem> items;

    private Message message;

    /**
     * Static, so every item shares it: it is filled from the first outgoing message that has a
     * non-empty avatar and is used for outgoing messages that carry none. It is assigned only
     * while null, so later avatar changes are not picked up here.
     */
    private static String selfAvatar;

    private ResendListener resendListener;

    public interface ResendListener {
        void onResend(ChatMessageItem message);
    }

    ChatMessageItem(@NonNull ChatView view, List<ListItem> items, @NonNull Message message, ResendListener resendListener) {
        super(view);
        this.items = items;
        this.resendListener = resendListener;
        if (selfAvatar == null && message.getDirect() == Message.Direct.OUT
                && !CommonUtils.isEmptyString(message.getFromAvatar())) {
            selfAvatar = message.getFromAvatar();
        }
        bind(message);
    }

    /**
     * Passed to image loading; a successful load notifies the more helper, and failures are
     * ignored.
     */
    public final ImageUtils.LoadListener imageCallback = new ImageUtils.LoadListener() {
        @Override
        public void onSuccess() {
            getView().getMoreHelper().onImageLoaded();
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * 重新发送 消息
     */
    public final void resend() {
        // The status shows sending and the item is removed from the list, matched through equals
        // on its message, before the message is sent again; the listener is called last, after the
        // send has started.
        status.set(Message.Status.SENDING);
        items.remove(this);
        message.setResend(true);
        getView().sendMessage2(message);
        if (resendListener != null) {
            resendListener.onResend(this);
        }
    }

    public final void openContent() {
        switch (message.getType()) {
            case IMAGE:
            case VIDEO:
                // The gallery gets the first image or video message found in the list, together
                // with this message's id, rather than the tapped message alone.
                getView().getMoreHelper().showGallery(findMediaMessage(), message.getId());
                break;
            case AUDIO:
                // Audio uses attachment slot 2 as the file to play and stores it in imagePath.
                imagePath.set(message.getAttachmentInfo()[2]);
                // A tap while this item is playing only asks the input helper to stop.
                if (playing.get()) {
                    getView().getInputHelper().stopPlayback();
                } else {
                    getView().getInputHelper().playAudio(imagePath.get(), new AudioPlayer.PlayerListener() {
                        @Override
                        public void onPlayStart() {
                            // Only the first start of an unread audio marks the message READ and
                            // posts a NotifyMessage carrying it through the view; later plays skip
                            // this because unread is now false.
                            if (unread.get()) {
                                unread.set(false);
                                message.setStatus(Message.Status.READ);
                                NotifyMessage notify = new NotifyMessage(5, null, false);
                                notify.setExtra(message);
                                getView().postNotify(notify);
                            }
                            playing.set(true);
                        }

                        @Override
                        public void onPlayStop() {
                            playing.set(false);
                        }

                        @Override
                        public void onPlayComplete() {
                            playing.set(false);
                            // Finishing normally moves on to the next unread item; a manual stop
                            // does not.
                            playPreviousAudio();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 当点击头像
     */
    public final void toggleFriendFlag() {
        //进入朋友信息界面
        getView().openFriendDetail(message.getFromIMId(), !isSelected.get());
    }

    /**
     * Always returns false after asking the view to show the menu for this message.
     */
    public final boolean recall() {
        getView().showMessageMenu(message);
        return false;
    }

    /**
     * 设置头像，用户名，内容状态
     */
    public void bind(@NonNull Message message) {
        this.message = message;

        // Outgoing messages without an avatar fall back to the shared self avatar, which is still
        // null if no earlier outgoing message had one.
        if (CommonUtils.isEmptyString(message.getFromAvatar()) &&
                message.getDirect() == Message.Direct.OUT) {
            avatar.set(selfAvatar);
        } else {
            avatar.set(message.getFromAvatar());
        }

        // Group chats look up the cached group nickname by conversation and sender id, passing the
        // sender name along with them.
        if (message.getConversationType() == Conversation.Type.GROUP) {
            nickname.set(GroupNickHelper.getInstance()
                            .getGroupNickFromCache(message.getConversationId(),
                                    message.getFromIMId(), message.getFromName()));
        } else {
            nickname.set(message.getFromName());
        }


        status.set(message.getStatus());
        // Set for every message type, so non-audio items also carry whatever isUnreadAudio
        // reports.
        unread.set(message.isUnreadAudio());
        switch (message.getType()) {
            case IMAGE:
            case VIDEO:
                bindMedia(message);
                break;
            case AUDIO:
                content.set(buildAudioLabel());
                // Rebinding resets playing, so a rebound audio row starts stopped.
                playing.set(false);
                break;
            default:
                content.set(message.getContent());
                break;
        }
    }

    /**
     * Refreshes only the status; avatar, nickname and content keep the values from the last bind
     * even though the message reference is replaced.
     */
    public void updateStatus(Message message) {
        this.status.set(message.getStatus());
        this.message = message;
    }

    /**
     * 返回消息上方显示的时间文本，与下一条消息的时间比较后可能为空
     */
    public String getTimeLabel() {
        // The label is blank only when the next item, the older message, is a ChatMessageItem
        // within five minutes of this one. The last item, or one followed by another kind of
        // item, always gets a label.
        long gap = 0;
        int index = items.indexOf(this);
        if (index != items.size() - 1) {
            ChatMessageItem p = CommonUtils.castTo(items.get(index + 1), ChatMessageItem.class);
            if (p != null) {
                gap = p.getMessage().getTime();
            }
        }
        // gap is the following message's timestamp, not a difference; 0 means no message item
        // follows, and only a non-zero value is compared.
        if (gap != 0 && DateUtils2.isWithinGap(message.getTime(), gap)) {
            return "";
        }
        return DateUtils2.formatter.format(new Date(message.getTime()));
    }

    public Message getMessage() {
        return message;
    }

    public boolean isAudio() {
        return message.getType() == Message.Type.AUDIO;
    }

    @Override
    public int getLayoutRes() {
        // Tip and notification messages use one layout whatever their direction; every other type
        // picks the sender or receiver layout by direction.
        if (message.getType() == Message.Type.TIP || message.getType() == Message.Type.NOTIFICATION) {
            return R.layout.item_chat_tip;
        }
        return message.getDirect() == Message.Direct.OUT ? R.layout.item_chat_message_sender : R.layout.item_chat_message_receiver;
    }

    @Override
    public boolean equals(Object obj) {
        // A ChatMessageItem or a bare Message counts as equal when the wrapped messages are equal,
        // so indexOf and remove on the list work by message; any other object falls back to the
        // superclass equals.
        if (obj != null) {
            Message msg = null;
            if (obj instanceof ChatMessageItem) {
                msg = ((ChatMessageItem) obj).getMessage();
            } else if (obj instanceof Message) {
                msg = (Message) obj;
            }
            if (msg != null) {
                return msg.equals(getMessage());
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, which compares by message.
        if (getMessage() != null) {
            return getMessage().hashCode();
        }
        return super.hashCode();
    }

    private String buildAudioLabel() {
        // Rounds the millisecond duration up to whole seconds: 2500 gives 2499 / 1000 + 1 = 3,
        // 1000 gives 1, and 0 gives 1 because -1 / 1000 truncates to 0.
        int second = (int) ((message.getDuration() - 1) / 1000 + 1);
        StringBuilder result = new StringBuilder();
        if (message.getDirect() == Message.Direct.IN) {
            result.append("  ");
            result.append(second);
            result.append("''");
        }

        // Adds one space per second above 3, capped at 30; at 3 seconds or less the count is zero
        // or negative and the loop adds nothing. An incoming 10-second clip gives two spaces, 10''
        // and seven spaces; an outgoing one puts the seven spaces first.
        int padding = Math.min(second - 3, 30);
        for (int index = 0; index < padding; index++) {
            result.append(" ");
        }

        if (message.getDirect() == Message.Direct.OUT) {
            result.append(second);
            result.append("''  ");
        }
        return result.toString();
    }

    private String buildVideoDuration() {
        // The cast applies to the duration before the division: 125000 ms gives 125 s, so 2
        // minutes and 5 seconds, formatted as 2:05.
        int totalSeconds = (int) message.getDuration() / 1000;
        int minutes = totalSeconds / 60;
        int remainSeconds = totalSeconds - minutes * 60;
        return String.valueOf(minutes) + (remainSeconds > 9 ? ":" : ":0") + remainSeconds;
    }

    /**
     * Scans from index 0 up to this item and keeps the last unread item met, the unread one
     * nearest before this in the list, then opens it. For audio that plays it, and its completion
     * repeats the search from that item, so playback chains until no unread item precedes.
     */
    private void playPreviousAudio() {
        ChatMessageItem previousAudio = null;
        for (ListItem item : items) {
            if (item instanceof ChatMessageItem) {
                if (item.equals(this)) {
                    break;
                }
                ChatMessageItem msgItem = (ChatMessageItem) item;
                if (msgItem.unread.get()) {
                    previousAudio = msgItem;
                }
            }
        }

        if (previousAudio != null) {
            previousAudio.openContent();
        }
    }

    /**
     * Videos also get a duration label and their width and height.
     */
    private void bindMedia(Message message) {
        if (message.getType() == Message.Type.VIDEO) {
            isVideo.set(true);
            content.set(buildVideoDuration());
            videoHeight.set(message.getHeight());
            videoWidth.set(message.getWidth());
        }
        String[] attachInfo = message.getAttachmentInfo();
        // Slots are tried in the order 3, 2, 1, 0. Slots 3 and 2 must name an existing file and
        // set imageReady; slots 1 and 0 only need to be non-empty and leave imageReady false. The
        // array must have at least four entries.
        if (!CommonUtils.isEmptyString(attachInfo[3]) && new File(attachInfo[3]).exists()) {
            imagePath.set(attachInfo[3]);
            imageReady.set(true);
        } else if (!CommonUtils.isEmptyString(attachInfo[2]) && new File(attachInfo[2]).exists()) {
            imagePath.set(attachInfo[2]);
            imageReady.set(true);
        } else if (!CommonUtils.isEmptyString(attachInfo[1])) {
            imagePath.set(attachInfo[1]);
            imageReady.set(false);
        } else if (!CommonUtils.isEmptyString(attachInfo[0])) {
            imagePath.set(attachInfo[0]);
            imageReady.set(false);
        } else {
            imagePath.set("");
            imageReady.set(false);
        }
    }

    /**
     * Returns the first image or video message from index 0, which need not be this one; if there
     * is none, this message is used.
     */
    private Message findMediaMessage() {
        for (ListItem item : items) {
            if (item instanceof ChatMessageItem) {
                Message msg = ((ChatMessageItem) item).getMessage();
                if (msg.getType() == Message.Type.IMAGE || msg.getType() == Message.Type.VIDEO) {
                    return msg;
                }
            }
        }

        return message;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
