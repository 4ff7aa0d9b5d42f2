/*
 * Holds an SDK revoke notification and wraps its revoked message in a Message on first access,
 * then reuses that same wrapper.
 */
package com.alretix.android.yuri.im;

import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class RevokeMessageInfo {
    private Message message;
    private RevokeMsgNotification revokeMsgNotification;

    public RevokeMessageInfo(RevokeMsgNotification revokeMsgNotification) {
        this.revokeMsgNotification = revokeMsgNotification;
    }

    public Message getMessage() {
        if (message == null) {
            message = new Message(revokeMsgNotification.getMessage());
        }
        return message;
    }

    public String geyFromIMId() {
        return getMessage().getFromIMId();
    }
}
