/*
 * Adapts an SDK recent-contact entry and an optionally loaded last Message into the app's
 * conversation model. Most getters read straight from the recent contact; only getLastMessage and
 * getLastMsgContent use the separate message. Static helpers translate between the SDK session
 * type and the local Type enum in both directions. Equality and hashing use the contact id, so two
 * wrappers of the same contact compare equal.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class Conversation implements Serializable {

    private RecentContact mRecentContact;
    private Message lastMessage;

    /**
     * recentContact must be non-null because most getters dereference it; lastMessage may be null.
     */
    public Conversation(@NonNull RecentContact recentContact, Message lastMessage) {
        this.mRecentContact = recentContact;
        this.lastMessage = lastMessage;
    }

    public String getId() {
        return mRecentContact.getContactId();
    }

    public Type getType() {
        return Conversation.getType(mRecentContact.getSessionType());
    }

    public String getFromIMId() {
        return mRecentContact.getFromAccount();
    }

    public String getFromNick() {
        return mRecentContact.getFromNick();
    }

    public int getUnreadCount() {
        return mRecentContact.getUnreadCount();
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public String getLastMsgId() {
        return mRecentContact.getRecentMessageId();
    }

    public Message.Type getLastMsgType() {
        return Message.getType(mRecentContact.getMsgType());
    }

    public Message.Status getLastMsgStatus() {
        return Message.getStatus(mRecentContact.getMsgStatus());
    }

    /**
     * Builds the preview text. Media types map to fixed labels, other types use the message
     * content, and a null or empty result falls back to the recent contact's own content string.
     */
    public String getLastMsgContent() {
        String result;
        if (lastMessage != null) {
            // media messages are shown as a placeholder label
            switch (lastMessage.getType()) {
                case AUDIO:
                    result = "[\u8bed\u97f3]";
                    break;
                case VIDEO:
                    result = "[\u89c6\u9891]";
                    break;
                case IMAGE:
                    result = "[\u56fe\u7247]";
                    break;
                default:
                    result = lastMessage.getContent();
                    break;
            }
        } else {
            result = null;
        }
        // Covers both a missing message and one with empty content. For example, a text message
        // whose content is "" shows the contact's content instead.
        if (result != null && !result.isEmpty()) {
            return result;
        }
        return mRecentContact.getContent();
    }

    public long getLastMsgTime() {
        return mRecentContact.getTime();
    }

    /**
     * Badge text: 0 gives an empty string, 1 to 99 print as the number, and anything above 99,
     * e.g. 150, shows as "99+"; negative values print as-is.
     */
    public static String getUnreadCountText(int unread) {
        if (unread == 0) {
            return "";
        } else if (unread > 99) {
            return "99+";
        } else {
            return String.valueOf(unread);
        }
    }

    public static enum Type implements Serializable {
        NULL(0), P2P(1), GROUP(2);

        int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverse of getValue: 1 and 2 map to P2P and GROUP, and any other number, including 0,
         * gives NULL.
         */
        public static Type getType(int value) {
            switch (value) {
                case 1:
                    return P2P;
                case 2:
                    return GROUP;
                default:
                    return NULL;
            }
        }
    }

    /**
     * Null and every session type other than P2P and Team collapse to NULL.
     */
    static Type getType(SessionTypeEnum ste) {
        if (ste == null) {
            return Type.NULL;
        }
        switch (ste) {
            case P2P:
                return Type.P2P;
            case Team:
                return Type.GROUP;
            default:
                return Type.NULL;
        }
    }

    /**
     * NULL and null both map back to null, so callers must handle a missing SDK type.
     */
    static SessionTypeEnum getIMType(Type type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case P2P:
                return SessionTypeEnum.P2P;
            case GROUP:
                return SessionTypeEnum.Team;
            default:
                return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the contact id alone and ignores the session type and last message; with a
        // null id it falls back to identity.
        if (obj instanceof Conversation && getId() != null) {
            Conversation conversation = (Conversation) obj;
            return getId().equals(conversation.getId());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the same id gives the same hash.
        if (getId() != null) {
            return getId().hashCode();
        }
        return super.hashCode();
    }

    public MsgAttachment getAttachment() {
        return null;
    }
}
