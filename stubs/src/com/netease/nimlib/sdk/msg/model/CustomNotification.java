// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.model;

/** Server JSON {sessionId, fromAccount, content, time}. */
public class CustomNotification {
    private String content;

    public String getContent() { return content; }
}
