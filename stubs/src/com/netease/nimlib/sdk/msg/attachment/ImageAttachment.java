// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    protected String thumbUrl;
    protected String thumbPath;
    protected String displayName;

    public String getThumbUrl() { return thumbUrl; }

    public String getThumbPath() { return thumbPath; }
}
