/*
 * Wraps an SDK SystemMessage, handled here as friend requests, and maps its type, status and
 * add-friend event to the app's own enums. The add-friend type and requester Account are not read
 * from the SDK message. Package classes set them through setAddFriendType and setAddFriendUserInfo
 * after construction, and they stay null until then. setStatus writes straight into the wrapped
 * SDK message.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;

import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.io.Serializable;

public class SysMessage implements Serializable {
    private SystemMessage imSystemMessage;
    private AddFriendType addFriendType;
    private Account addFriendUserInfo;

    public SysMessage(SystemMessage imSystemMessage) {
        this.imSystemMessage = imSystemMessage;
    }

    /**
     * Only useful when a friend request has been agreed or not been rejected.
     *
     * @param status Status.PASSED or Status.EXPIRED
     */
    public void setStatus(@NonNull Status status) {
        // Status.NULL is written as a null SDK status.
        imSystemMessage.setStatus(getIMStatus(status));
    }

    public long getId() {
        return imSystemMessage.getMessageId();
    }

    public Type getType() {
        return getType(imSystemMessage.getType());
    }

    public Status getStatus() {
        return getStatus(imSystemMessage.getStatus());
    }

    public String getContent() {
        return imSystemMessage.getContent();
    }

    public long getTime() {
        return imSystemMessage.getTime();
    }

    public String getFromIMId() {
        return imSystemMessage.getFromAccount();
    }

    public String getTargetId() {
        return imSystemMessage.getTargetId();
    }

    public boolean isUnread() {
        return imSystemMessage.isUnread();
    }

    public AddFriendType getAddFriendType() {
        return addFriendType;
    }

    public Account getAddFriendUserInfo() {
        return addFriendUserInfo;
    }

    SystemMessage getImSystemMessage() {
        return imSystemMessage;
    }

    void setAddFriendType(AddFriendNotify.Event event) {
        addFriendType = getAddFriendType(event);
    }

    void setAddFriendUserInfo(Account userInfo) {
        addFriendUserInfo = userInfo;
    }

    /**
     * Only AddFriend has an app type, and every other SDK type maps to Type.NULL. A null argument
     * throws NullPointerException from the switch.
     */
    static Type getType(SystemMessageType imType) {
        switch (imType) {
            case AddFriend:
                return Type.ADD_FRIEND;
            default:
                return Type.NULL;
        }
    }

    /**
     * Inverse of getType. Type.NULL maps to null.
     */
    static SystemMessageType getIMType(Type type) {
        switch (type) {
            case ADD_FRIEND:
                return SystemMessageType.AddFriend;
            default:
                return null;
        }
    }

    /**
     * Statuses not listed map to Status.NULL.
     */
    static Status getStatus(SystemMessageStatus imStatus) {
        switch (imStatus) {
            case init:
                return Status.INIT;
            case passed:
                return Status.PASSED;
            case expired:
                return Status.EXPIRED;
            default:
                return Status.NULL;
        }
    }

    /**
     * Inverse of getStatus. Status.NULL maps to null.
     */
    static SystemMessageStatus getIMStatus(Status status) {
        switch (status) {
            case INIT:
                return SystemMessageStatus.init;
            case PASSED:
                return SystemMessageStatus.passed;
            case EXPIRED:
                return SystemMessageStatus.expired;
            default:
                return null;
        }
    }

    /**
     * Maps the four friend events received from the SDK. Any other event becomes
     * AddFriendType.NULL.
     */
    static AddFriendType getAddFriendType(AddFriendNotify.Event imEvent) {
        switch (imEvent) {
            case RECV_ADD_FRIEND_DIRECT:
                return AddFriendType.FRIEND_DIRECT;
            case RECV_ADD_FRIEND_VERIFY_REQUEST:
                return AddFriendType.FRIEND_REQUEST;
            case RECV_AGREE_ADD_FRIEND:
                return AddFriendType.FRIEND_AGREE;
            case RECV_REJECT_ADD_FRIEND:
                return AddFriendType.FRIEND_REJECT;
            default:
                return AddFriendType.NULL;
        }
    }

    public enum Type {
        NULL, ADD_FRIEND
    }

    public enum Status {
        NULL, INIT, PASSED, EXPIRED
    }

    public enum AddFriendType {
        NULL, FRIEND_DIRECT, FRIEND_REQUEST, FRIEND_AGREE, FRIEND_REJECT
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash are keyed on the sender account, not the message id, so two system
        // messages from the same account compare equal. Without a sender account, identity
        // equality is used.
        if (o instanceof SysMessage && getFromIMId() != null) {
            SysMessage message = (SysMessage) o;
            return getFromIMId().equals(message.getFromIMId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return getFromIMId() != null ? getFromIMId().hashCode() : super.hashCode();
    }
}
