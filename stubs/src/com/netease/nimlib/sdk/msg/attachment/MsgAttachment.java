// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment extends java.io.Serializable {
    String toJson(boolean send);
}
