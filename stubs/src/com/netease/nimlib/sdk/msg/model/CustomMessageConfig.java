// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig implements java.io.Serializable {
    /** false: the message does not raise the unread count of its conversation. */
    public boolean enableUnreadCount = true;
}
