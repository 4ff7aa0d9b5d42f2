// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.msg;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.stub.MsgImpl;

import java.io.File;

/** New outgoing messages; files are uploaded to the server when the message is sent. */
public class MessageBuilder {
    private MessageBuilder() {
    }

    /** A query anchor: time 0 means "from the newest message". */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return MsgImpl.anchor(sessionId, sessionType, time);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MsgImpl(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new MsgImpl(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        JsonObject o = file(file);
        o.addProperty("duration", duration);
        return new MsgImpl(sessionId, sessionType, MsgTypeEnum.audio, null, o.toString());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        JsonObject o = file(file);
        o.addProperty("displayName", displayName);
        return new MsgImpl(sessionId, sessionType, MsgTypeEnum.image, null, o.toString());
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        JsonObject o = file(file);
        o.addProperty("duration", duration);
        o.addProperty("width", width);
        o.addProperty("height", height);
        return new MsgImpl(sessionId, sessionType, MsgTypeEnum.video, null, o.toString());
    }

    /** A new message (new uuid, sent by the logged-in account) with the content of the given one. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return ((MsgImpl) message).copyTo(sessionId, sessionType);
    }

    private static JsonObject file(File file) {
        JsonObject o = new JsonObject();
        String name = file.getName();
        o.addProperty("path", file.getPath());
        o.addProperty("size", file.length());
        o.addProperty("extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        return o;
    }
}
