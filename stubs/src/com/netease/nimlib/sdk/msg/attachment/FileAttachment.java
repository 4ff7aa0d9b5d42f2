// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.stub.Nim;

/** path = local file (set once downloaded), url = where the server keeps it. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected long size;
    protected String extension;

    public String getPath() { return path; }

    public String getUrl() { return url; }

    public long getSize() { return size; }

    public String getExtension() { return extension; }

    @Override
    public String toJson(boolean send) { return Nim.GSON.toJson(this); }
}
