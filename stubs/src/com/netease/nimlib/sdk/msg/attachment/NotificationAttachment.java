// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.stub.Nim;

/** Attachment of a team notification message (server JSON {type, targets, fields}). */
public abstract class NotificationAttachment implements MsgAttachment {
    protected NotificationType type;

    public NotificationType getType() { return type; }

    @Override
    public String toJson(boolean send) { return Nim.GSON.toJson(this); }
}
