// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

/** Server JSON {messageId, type, status, content, time, fromAccount, targetId, unread, attach}. */
public class SystemMessage implements java.io.Serializable {
    private long messageId;
    private SystemMessageType type;
    private SystemMessageStatus status;
    private String content;
    private long time;
    private String fromAccount;
    private String targetId;
    private boolean unread;
    private AddFriendNotify attach;

    public long getMessageId() { return messageId; }

    public SystemMessageType getType() { return type != null ? type : SystemMessageType.AddFriend; }

    public SystemMessageStatus getStatus() { return status != null ? status : SystemMessageStatus.init; }

    /** Local only; SystemMessageService.setSystemMessageStatus stores it. */
    public void setStatus(SystemMessageStatus status) { this.status = status; }

    public String getContent() { return content; }

    public long getTime() { return time; }

    public String getFromAccount() { return fromAccount; }

    public String getTargetId() { return targetId; }

    public boolean isUnread() { return unread; }

    public Object getAttachObject() { return attach; }
}
