// Stand-in for the NetEase NIM SDK: the message object (the same JSON shape the IM server stores).
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/** attach holds the attachment as JSON (tips: their text); getAttachment decodes it with local file paths. */
public final class MsgImpl implements IMMessage {
    String uuid, sessionId, fromAccount, fromNick, content, attach;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    MsgStatusEnum status;
    MsgDirectionEnum direct;
    long time;
    Map<String, Object> remoteExt;
    boolean noUnread;
    transient MsgAttachment attachment;
    transient AttachStatusEnum attachStatus;

    /** A new outgoing message (used by MessageBuilder). */
    public MsgImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content, String attachJson) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = type;
        this.content = content;
        this.attach = attachJson;
        this.status = MsgStatusEnum.sending;
        this.direct = MsgDirectionEnum.Out;
        this.fromAccount = Nim.I.account;
    }

    /** A copy for forwarding: new uuid, same content and attachment (already uploaded). */
    public MsgImpl copyTo(String sessionId, SessionTypeEnum sessionType) {
        MsgImpl m = new MsgImpl(sessionId, sessionType, msgType, content, attach);
        m.remoteExt = remoteExt;
        m.noUnread = noUnread;
        return m;
    }

    /** Empty anchor for history queries (uuid "", time 0 = from the newest). */
    public static MsgImpl anchor(String sessionId, SessionTypeEnum sessionType, long time) {
        MsgImpl m = new MsgImpl(sessionId, sessionType, MsgTypeEnum.undef, null, null);
        m.uuid = "";
        m.time = time;
        return m;
    }

    void invalidate() { attachment = null; attachStatus = null; }

    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getUuid() { return uuid; }
    @Override public String getContent() { return content; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    @Override public long getTime() { return time; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return fromNick; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExt; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { remoteExt = remoteExtension; }
    @Override public void setConfig(CustomMessageConfig config) { noUnread = config != null && !config.enableUnreadCount; }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && attach != null) Nim.decode(this);
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attach = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        getAttachment();
        return attachStatus != null ? attachStatus : AttachStatusEnum.def;
    }
}
