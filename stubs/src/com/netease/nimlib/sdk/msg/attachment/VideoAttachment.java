// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    protected String thumbUrl;
    protected String thumbPath;
    protected long duration;
    protected int width;
    protected int height;

    public String getThumbUrl() { return thumbUrl; }

    public String getThumbPath() { return thumbPath; }

    public long getDuration() { return duration; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
