/*
 * Wraps a NetEase NIM IMMessage so the rest of the app builds and reads chat messages through its
 * own Type, Status, Direct and NotifyType enums instead of SDK constants. Static factories turn a
 * conversation id and Conversation.Type into an SDK message through MessageBuilder and wrap it.
 * Getters read the wrapped message and translate SDK enums through the static mapping methods near
 * the end. Two local fields take priority over SDK data when set: content overrides the text from
 * getContent, and the Account supplies alias and avatar. Group notification text is built on
 * demand from the notification attachment, with member names looked up through the SDK
 * UserService.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorLogger;

/**
 * Wrap IMMessage prevents improper use
 * <p>
 * 消息{{@link #imMessage}} 封装
 * </p>
 */
public class Message implements Serializable {
    private IMMessage imMessage;
    /**
     * Optional sender profile, set by the two-argument constructor or setUserInfo. When present,
     * getFromName and getFromAvatar prefer it over the SDK sender data.
     */
    private Account userInfo;
    /**
     * Local override for getContent. While non-null it is returned unchanged, and the SDK content
     * and tip extension are ignored.
     */
    private String content;
    /**
     * Stored by setResend and read back through the package-private isResend; nothing else in this
     * class acts on it.
     */
    private boolean isResend;

    /**
     * Package-private, so code outside this package gets instances only from the static factories
     * or from other classes in the package.
     */
    Message(@NonNull IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    Message(@NonNull IMMessage imMessage, @NonNull Account userInfo) {
        this(imMessage);
        this.userInfo = userInfo;
    }

    /**
     * Positions in the six-element array returned by getAttachmentInfo. A slot that the message
     * type does not fill stays an empty string.
     */
    public static final int ATTACHMENT_INDEX_URL = 0;
    public static final int ATTACHMENT_INDEX_THUMB_URL = 1;
    public static final int ATTACHMENT_INDEX_PATH = 2;
    public static final int ATTACHMENT_INDEX_THUMB_PATH = 3;
    public static final int ATTACHMENT_INDEX_EXTENSION = 4;
    public static final int ATTACHMENT_INDEX_SIZE = 5;

    /**
     * Keys in the remote extension map that createTipMessage writes and getContent reads back to
     * rebuild the tip text.
     */
    private static final String REMOTE_EXT_TIP_CONTENT = "tipContent";
    private static final String REMOTE_EXT_TIP_ACCOUNT = "tipAccount";

    /**
     * Conversation.getIMType converts the app conversation type to the SDK session type, as in
     * every factory below.
     */
    public static Message createEmptyMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType, long time) {
        return new Message(MessageBuilder.createEmptyMessage(conversationId, Conversation.getIMType(conversationType), time));
    }

    public static Message createTextMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType, @NonNull String text) {
        return new Message(MessageBuilder.createTextMessage(conversationId, Conversation.getIMType(conversationType), text));
    }

    public static Message createTipMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType, @NonNull String text, @Nullable String fromAccountIMId) {
        IMMessage imMessage = MessageBuilder.createTipMessage(conversationId, Conversation.getIMType(conversationType));
        // The tip text and optional sender id are put in the remote extension so getContent can
        // prefix the sender's display name. A null fromAccountIMId leaves the account key out, and
        // the tip then shows without a prefix.
        Map<String, Object> remoteExtension = new HashMap<>(1);
        remoteExtension.put(REMOTE_EXT_TIP_CONTENT, text);
        if (fromAccountIMId != null) {
            remoteExtension.put(REMOTE_EXT_TIP_ACCOUNT, fromAccountIMId);
        }
        // The lambda implements the attachment's single serialization method by returning the raw
        // tip text.
        imMessage.setAttachment(attachment -> text);
        imMessage.setRemoteExtension(remoteExtension);
        // Turning off the unread count and marking the status success keeps this locally built tip
        // from counting as unread or showing as pending. setMessageToLocal applies the same two
        // settings to an existing message.
        CustomMessageConfig customMessageConfig = new CustomMessageConfig();
        customMessageConfig.enableUnreadCount = false;
        imMessage.setConfig(customMessageConfig);
        imMessage.setStatus(MsgStatusEnum.success);
        return new Message(imMessage);
    }

    public static Message createAudioMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType, @NonNull String filePath, long duration) {
        // The path is wrapped in a File for the SDK. Duration is passed through unchanged.
        IMMessage imMessage = MessageBuilder.createAudioMessage(conversationId, Conversation.getIMType(conversationType), new File(filePath), duration);
        return new Message(imMessage);
    }

    public static Message createImageMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType, @NonNull String filePath, @NonNull String displayName) {
        IMMessage imMessage = MessageBuilder.createImageMessage(conversationId, Conversation.getIMType(conversationType), new File(filePath), displayName);
        return new Message(imMessage);
    }

    public static Message createVideoMessage(@NonNull String conversationId, @NonNull Conversation.Type conversationType,
                                             @NonNull String filePath, long duration, int width, int height) {
        IMMessage imMessage = MessageBuilder.createVideoMessage(conversationId, Conversation.getIMType(conversationType), new File(filePath), duration, width, height, null);
        return new Message(imMessage);
    }

    /**
     * Applies the same local-only settings as createTipMessage: no unread count and status
     * success. Does nothing when imMessage is null.
     */
    public void setMessageToLocal() {
        if (imMessage != null) {
            CustomMessageConfig customMessageConfig = new CustomMessageConfig();
            customMessageConfig.enableUnreadCount = false;
            imMessage.setConfig(customMessageConfig);
            imMessage.setStatus(MsgStatusEnum.success);
        }
    }

    /**
     * Returns this so setters can be chained, e.g. message.setContent(text).setResend(true).
     */
    public Message setContent(String content) {
        this.content = content;
        return this;
    }

    public Message setResend(boolean isResend) {
        this.isResend = isResend;
        return this;
    }

    public String getConversationId() {
        return imMessage.getSessionId();
    }

    /**
     * Converts the SDK session type back to the app type through Conversation.getType.
     */
    public Conversation.Type getConversationType() {
        return Conversation.getType(imMessage.getSessionType());
    }

    public String getId() {
        return imMessage.getUuid();
    }

    /**
     * Resolution order: first the local content override, then, for tip messages with a remote
     * extension, the sender prefix plus the stored tip text, otherwise the SDK content.
     */
    public String getContent() {
        if (content != null) {
            return content;
        }
        String content = imMessage.getContent();
        Map<String, Object> remoteExtension = getRemoteExtension();
        // Only tip messages rebuild their text. Other types, and tips without a remote extension,
        // return the SDK content.
        if (getType() == Type.TIP && remoteExtension != null) {
            // Stays empty when the account key is missing or its value is null, so the tip text
            // appears with no prefix.
            String fromAccountName = "";
            if (remoteExtension.containsKey(REMOTE_EXT_TIP_ACCOUNT)) {
                String fromAccount = (String) remoteExtension.get(REMOTE_EXT_TIP_ACCOUNT);
                if (fromAccount != null) {
                    // The stored account may be the literal "你" instead of an id, and it is then
                    // shown as is. In a P2P conversation any other account shows as "对方" without a
                    // lookup. In other conversations the SDK UserService supplies the user's name.
                    if ("你".equals(fromAccount)) {
                        fromAccountName = "你";
                    } else {
                        if (getConversationType() == Conversation.Type.P2P) {
                            fromAccountName = "对方";
                        } else {
                            fromAccountName = NIMClient.getService(UserService.class).getUserInfo(fromAccount).getName();
                        }
                    }
                }
            }
            // Prefix and text are joined with no separator. For example, name Ann and stored text
            // " left" give "Ann left". If only the account key exists, the SDK content is returned
            // and the computed name is dropped.
            if (remoteExtension.containsKey(REMOTE_EXT_TIP_CONTENT)) {
                content = fromAccountName + remoteExtension.get(REMOTE_EXT_TIP_CONTENT);
            }
        }
        return content;
    }

    public Type getType() {
        return getType(imMessage.getMsgType());
    }

    public Status getStatus() {
        return getStatus(imMessage.getStatus());
    }

    /**
     * Sets the SDK status first and then passes this message to IM.updateMessageStatus, so that
     * call sees the new value. Status.NULL stores a null SDK status.
     */
    public void setStatus(Status status) {
        imMessage.setStatus(getIMStatus(status));
        IM.getInstance().updateMessageStatus(this);
    }

    /**
     * Unlike setStatus, a direction change is not passed on to IM. Direct.NULL stores a null SDK
     * direction.
     */
    public void setDirect(Direct direct) {
        imMessage.setDirect(getIMDirect(direct));
    }

    public Direct getDirect() {
        return getDirect(imMessage.getDirect());
    }

    /**
     * Returns NotifyType.NULL when the attachment is not a group notification.
     */
    public NotifyType getNotifyType() {
        return getNotifyType(imMessage.getAttachment());
    }

    /**
     * For attachment message
     * <p>
     * 附件类消息内容
     *
     * @return String[]{url, thumb url, local path, thumb path, extension, size}
     */
    public String[] getAttachmentInfo() {
        // Every slot starts as an empty string. Audio fills only path and size. Types other than
        // image, video and audio return all six slots empty.
        String[] attachmentInfo = {"", "", "", "", "", ""};
        switch (imMessage.getMsgType()) {
            case image:
                ImageAttachment imageAttachment = (ImageAttachment) (imMessage.getAttachment());
                // The thumbnail URL read is guarded on its own. A NullPointerException there is
                // logged, the slot stays empty, and the remaining fields are still read.
                try {
                    attachmentInfo[ATTACHMENT_INDEX_THUMB_URL] = imageAttachment.getThumbUrl();
                } catch (NullPointerException npe) {
                    ErrorLogger.log(npe);
                }
                attachmentInfo[ATTACHMENT_INDEX_URL] = imageAttachment.getUrl();
                attachmentInfo[ATTACHMENT_INDEX_PATH] = imageAttachment.getPath();
                attachmentInfo[ATTACHMENT_INDEX_THUMB_PATH] = imageAttachment.getThumbPath();
                attachmentInfo[ATTACHMENT_INDEX_EXTENSION] = imageAttachment.getExtension();
                // Size is stored as its decimal string, e.g. 20480 becomes "20480".
                attachmentInfo[ATTACHMENT_INDEX_SIZE] = String.valueOf(imageAttachment.getSize());
                break;
            case video:
                VideoAttachment videoAttachment = (VideoAttachment) imMessage.getAttachment();
                try {
                    // Same guarded thumbnail read as for images.
                    attachmentInfo[ATTACHMENT_INDEX_THUMB_URL] = videoAttachment.getThumbUrl();
                } catch (NullPointerException npe) {
                    ErrorLogger.log(npe);
                }
                attachmentInfo[ATTACHMENT_INDEX_URL] = videoAttachment.getUrl();
                attachmentInfo[ATTACHMENT_INDEX_PATH] = videoAttachment.getPath();
                attachmentInfo[ATTACHMENT_INDEX_THUMB_PATH] = videoAttachment.getThumbPath();
                attachmentInfo[ATTACHMENT_INDEX_EXTENSION] = videoAttachment.getExtension();
                attachmentInfo[ATTACHMENT_INDEX_SIZE] = String.valueOf(videoAttachment.getSize());
                break;
            case audio:
                // Audio fills no URL, thumbnail or extension here, only local path and size.
                AudioAttachment audioAttachment = (AudioAttachment) imMessage.getAttachment();
                attachmentInfo[ATTACHMENT_INDEX_PATH] = audioAttachment.getPath();
                attachmentInfo[ATTACHMENT_INDEX_SIZE] = String.valueOf(audioAttachment.getSize());
                break;
            default:
                break;
        }
        return attachmentInfo;
    }

    /**
     * Duration comes from the video or audio attachment. Every other type returns 0.
     */
    public long getDuration() {
        switch (imMessage.getMsgType()) {
            case video:
                return ((VideoAttachment) imMessage.getAttachment()).getDuration();
            case audio:
                return ((AudioAttachment) imMessage.getAttachment()).getDuration();
            default:
                return 0;
        }
    }

    /**
     * True only for an incoming audio message whose status is not yet read. Outgoing audio and all
     * other types give false.
     */
    public boolean isUnreadAudio() {
        return imMessage.getDirect() == MsgDirectionEnum.In
                && imMessage.getMsgType() == MsgTypeEnum.audio
                && imMessage.getStatus() != MsgStatusEnum.read;
    }

    /**
     * Image, video and audio count as downloaded only when the SDK attach status is transferred.
     * Every other type, such as text or tip, returns true.
     */
    public boolean isAttachmentHasDownloaded() {
        switch (imMessage.getMsgType()) {
            case image:
            case video:
            case audio:
                if (imMessage.getAttachStatus() != AttachStatusEnum.transferred) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns -1 for every type except video.
     */
    public int getHeight() {
        if (imMessage.getMsgType() != MsgTypeEnum.video) {
            return -1;
        }
        return ((VideoAttachment) imMessage.getAttachment()).getHeight();
    }

    /**
     * Returns -1 for every type except video, as getHeight does.
     */
    public int getWidth() {
        if (imMessage.getMsgType() != MsgTypeEnum.video) {
            return -1;
        }
        return ((VideoAttachment) imMessage.getAttachment()).getWidth();
    }

    public long getTime() {
        return imMessage.getTime();
    }

    public String getFromIMId() {
        return imMessage.getFromAccount();
    }

    public Map<String, Object> getRemoteExtension() {
        return imMessage.getRemoteExtension();
    }

    public void setUserInfo(Account userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Prefers the Account alias and falls back to the SDK sender nickname when there is no Account
     * or the alias is exactly an empty string.
     */
    public String getFromName() {
        if (userInfo != null && !"".equals(userInfo.getAlias())) {
            return userInfo.getAlias();
        }
        return imMessage.getFromNick();
    }

    /**
     * Returns an empty string, not null, when no Account is attached.
     */
    public String getFromAvatar() {
        if (userInfo != null) {
            return userInfo.getAvatar();
        }
        return "";
    }

    /**
     * Attention, this method is for group notification only.
     * If imMessage attachment is a {@link NotificationAttachment} object, then generate notification content
     * <p>
     * 注意,只适用于群聊通知类消息.
     * 如果是系统或群聊通知类消息{{@link NotificationAttachment}}, 则构造本地通知Tip内容
     *
     * @param currentAccountId current account IMId
     * @return notification text, or an empty string for other attachments
     */
    public String getNotifyContent(String currentAccountId) {
        // Non-notification attachments return an empty string. Otherwise the text joins the
        // actor's display name ("你" when the actor is the current account) with wording for each
        // event.
        MsgAttachment msgAttachment = imMessage.getAttachment();
        if (!(msgAttachment instanceof NotificationAttachment)) {
            return "";
        }
        String fromAccountIMId = imMessage.getFromAccount();
        NotificationAttachment attachment = (NotificationAttachment) msgAttachment;
        // Resolved once and reused by the cases below. This may query UserService even for
        // DismissTeam, which does not use it.
        String fromAccountName = getNickDisplayYou(currentAccountId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        // Notification types not listed below leave the builder empty, so the method returns an
        // empty string.
        switch (attachment.getType()) {
            // The actor id is passed so the actor is left out of the invitee list, and the current
            // account becomes the "你和" prefix. If the attachment is not a MemberChangeAttachment,
            // the text ends after "邀请 ".
            case InviteMember:
                stringBuilder.append(fromAccountName);
                stringBuilder.append("邀请 ");
                if (attachment instanceof MemberChangeAttachment) {
                    MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) attachment;
                    stringBuilder.append(buildMemberListString(memberChangeAttachment, currentAccountId, fromAccountIMId));
                    stringBuilder.append(" 加入了群聊");
                }
                break;
            case KickMember:
                if (attachment instanceof MemberChangeAttachment) {
                    MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) attachment;
                    // No actor is passed, so every target is named, including the current account,
                    // and no "你和" prefix is added.
                    stringBuilder.append(buildMemberListString(memberChangeAttachment, currentAccountId, null));
                    stringBuilder.append(" 已被移出群聊");
                }
                break;
            case LeaveTeam:
                // The leaving member is the actor, quoted after a leading space.
                stringBuilder.append(" ");
                stringBuilder.append("\"");
                stringBuilder.append(fromAccountName);
                stringBuilder.append("\" 离开了群聊");
                break;
            case UpdateTeam:
                if (attachment instanceof UpdateTeamAttachment) {
                    UpdateTeamAttachment updateTeamAttachment = (UpdateTeamAttachment) attachment;
                    // Only a name change adds text, and map keys are unique, so it appears at most
                    // once. An update touching only other fields yields an empty string.
                    for (Map.Entry<TeamFieldEnum, Object> field : updateTeamAttachment.getUpdatedFields().entrySet()) {
                        if (field.getKey() == TeamFieldEnum.Name) {
                            stringBuilder.append(fromAccountName);
                            stringBuilder.append("更改群聊名称为\"");
                            stringBuilder.append(field.getValue());
                            stringBuilder.append("\"");
                        }
                    }
                }
                break;
            case TransferOwner:
                if (attachment instanceof MemberChangeAttachment) {
                    MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) attachment;
                    stringBuilder.append(fromAccountName);
                    stringBuilder.append("将群主转移给\"");
                    // The new owner is read from the attachment's targets list.
                    stringBuilder.append(buildMemberListString(memberChangeAttachment, currentAccountId, null));
                    stringBuilder.append("\"");
                }
                break;
            // Dismiss text names no one.
            case DismissTeam:
                stringBuilder.append("群聊已解散");
                break;
        }

        return stringBuilder.toString();
    }

    @Nullable
    public Account getUserInfo() {
        return userInfo;
    }

    /**
     * Package-private access to the raw SDK message for other classes in this package.
     */
    IMMessage getIMMessage() {
        return imMessage;
    }

    boolean isResend() {
        return isResend;
    }

    /**
     * Null and any SDK type not listed map to Type.NULL. Type.EMPTY is never produced here.
     */
    static Type getType(MsgTypeEnum imType) {
        if (imType == null) {
            return Type.NULL;
        }
        switch (imType) {
            case image:
                return Type.IMAGE;
            case video:
                return Type.VIDEO;
            case audio:
                return Type.AUDIO;
            case text:
                return Type.TEXT;
            case tip:
                return Type.TIP;
            case notification:
                return Type.NOTIFICATION;
            default:
                return Type.NULL;
        }
    }

    /**
     * Null and any SDK status not listed map to Status.NULL.
     */
    static Status getStatus(MsgStatusEnum imStatus) {
        if (imStatus == null) {
            return Status.NULL;
        }
        switch (imStatus) {
            case sending:
                return Status.SENDING;
            case success:
                return Status.SUCCESS;
            case fail:
                return Status.FAIL;
            case draft:
                return Status.DRAFT;
            case unread:
                return Status.UNREAD;
            case read:
                return Status.READ;
            default:
                return Status.NULL;
        }
    }

    /**
     * Inverse of getStatus. Status.NULL maps to null, and a null argument throws
     * NullPointerException from the enum switch.
     */
    private static MsgStatusEnum getIMStatus(Status status) {
        switch (status) {
            case SENDING:
                return MsgStatusEnum.sending;
            case SUCCESS:
                return MsgStatusEnum.success;
            case FAIL:
                return MsgStatusEnum.fail;
            case DRAFT:
                return MsgStatusEnum.draft;
            case UNREAD:
                return MsgStatusEnum.unread;
            case READ:
                return MsgStatusEnum.read;
            default:
                return null;
        }
    }

    /**
     * Null and unlisted SDK directions map to Direct.NULL.
     */
    private static Direct getDirect(MsgDirectionEnum imDirect) {
        if (imDirect == null) {
            return Direct.NULL;
        }
        switch (imDirect) {
            case In:
                return Direct.IN;
            case Out:
                return Direct.OUT;
            default:
                return Direct.NULL;
        }
    }

    /**
     * Inverse of getDirect. Direct.NULL maps to null, and a null argument throws from the switch.
     */
    private static MsgDirectionEnum getIMDirect(Direct direct) {
        switch (direct) {
            case IN:
                return MsgDirectionEnum.In;
            case OUT:
                return MsgDirectionEnum.Out;
            default:
                return null;
        }
    }

    /**
     * Only the six group notification types map to a NotifyType. Other notification types and
     * non-notification attachments fall through to NotifyType.NULL.
     */
    private static NotifyType getNotifyType(MsgAttachment msgAttachment) {
        if (msgAttachment instanceof NotificationAttachment) {
            NotificationAttachment attachment = (NotificationAttachment) msgAttachment;
            switch (attachment.getType()) {
                case InviteMember:
                    return NotifyType.GROUP_INVITE_MEMBER;
                case KickMember:
                    return NotifyType.GROUP_KICK_MEMBER;
                case LeaveTeam:
                    return NotifyType.GROUP_MEMBER_LEAVE;
                case UpdateTeam:
                    return NotifyType.GROUP_UPDATE;
                case TransferOwner:
                    return NotifyType.GROUP_TRANSFER_OWNER;
                case DismissTeam:
                    return NotifyType.GROUP_DISMISS;
            }
        }
        return NotifyType.NULL;
    }

    /**
     * Builds a quoted list of target names separated by "、", with names from UserService. Example:
     * actor A, current account C, targets [C, B, D] gives "你和" then B's name, "、", D's name. C is
     * skipped in the loop and replaced by the prefix.
     */
    private String buildMemberListString(@NonNull MemberChangeAttachment attachment, String currentAccountIMId,
                                         String actorAccountIMId) {
        UserService userInfoProvider = NIMClient.getService(UserService.class);

        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> members = attachment.getTargets();

        // The prefix needs a non-empty actor that is not the current account, with the current
        // account among the targets.
        if (!TextUtils.isEmpty(actorAccountIMId)
                && !actorAccountIMId.equals(currentAccountIMId)
                && members.contains(currentAccountIMId)) {
            stringBuilder.append("你和");
        }

        // With no actor every target is named. With an actor, both the actor and the current
        // account are skipped.
        for (String account : members) {
            if (TextUtils.isEmpty(actorAccountIMId)
                    || !(account.equals(actorAccountIMId)
                    || account.equals(currentAccountIMId))) {
                stringBuilder.append(userInfoProvider.getUserInfo(account).getName());
                stringBuilder.append("、");
            }
        }

        // Removes the trailing separator left after the last name.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.insert(0, "\"");
        stringBuilder.append("\"");
        return stringBuilder.toString();
    }

    /**
     * Returns "你" when the sender is the current account. Otherwise it returns the SDK nickname,
     * or the UserService name when the nickname is empty.
     */
    private String getNickDisplayYou(String currentAccountIMId) {
        String imId = imMessage.getFromAccount();
        if (!TextUtils.isEmpty(imId) && imId.equals(currentAccountIMId)) {
            return "你";
        }
        if (TextUtils.isEmpty(imMessage.getFromNick())) {
            return NIMClient.getService(UserService.class).getUserInfo(imId).getName();
        } else {
            return imMessage.getFromNick();
        }
    }

    public enum Type {
        NULL, EMPTY, TEXT, TIP, NOTIFICATION, AUDIO, VIDEO, IMAGE
    }

    public enum Status {
        NULL, SENDING, SUCCESS, FAIL, DRAFT, UNREAD, READ
    }

    public enum Direct {
        NULL, OUT, IN
    }

    public enum NotifyType {
        NULL, GROUP_INVITE_MEMBER, GROUP_KICK_MEMBER,
        GROUP_MEMBER_LEAVE, GROUP_UPDATE, GROUP_TRANSFER_OWNER, GROUP_DISMISS
    }

    @Override
    public boolean equals(Object o) {
        // Messages are equal when their SDK uuids match. A message with no uuid falls back to
        // identity equality, and hashCode follows the same rule.
        if (o instanceof Message && getId() != null) {
            Message message = (Message) o;
            return getId().equals(message.getId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : super.hashCode();
    }
}
