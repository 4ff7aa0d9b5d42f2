// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {
    private IMMessage message;

    public IMMessage getMessage() { return message; }
}
