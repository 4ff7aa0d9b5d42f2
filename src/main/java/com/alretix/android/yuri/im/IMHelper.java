/*
 * Static converters from NIM SDK models to the app's Conversation, Message, SysMessage and
 * IMNotification types. Message conversion and add-friend system messages add an Account looked up
 * through IM.getInstance().getUserInfo, so they rely on the IM singleton. Both list converters
 * return a new empty list for null or empty input, never null.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;

import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.GsonHelper;

public class IMHelper {

    private IMHelper() {
    }

    public static Conversation getConversation(@NonNull RecentContact recentContact, Message message) {
        return new Conversation(recentContact, message);
    }

    public static List<Message> getMessages(List<IMMessage> messages) {
        if (messages != null && messages.isEmpty() == false) {
            List<Message> msgs = new ArrayList<>();
            for (IMMessage message : messages) {
                msgs.add(getMessage(message));
            }
            return msgs;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Looks up the sender's Account from the message's fromAccount, so converting a list makes one
     * user and friend lookup per message.
     */
    public static Message getMessage(@NonNull IMMessage message) {
        Account account = IM.getInstance().getUserInfo(message.getFromAccount());
        return new Message(message, account);
    }

    public static List<SysMessage> getSysMessages(List<SystemMessage> imMessages) {
        if (imMessages != null && imMessages.isEmpty() == false) {
            List<SysMessage> messages = new ArrayList<>();
            for (SystemMessage imMsg : imMessages) {
                messages.add(getSysMessage(imMsg));
            }
            return messages;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Only AddFriend messages whose attachment is an AddFriendNotify get the friend event and the
     * requester's Account; every other message is returned with just the wrapped SystemMessage.
     */
    public static SysMessage getSysMessage(@NonNull SystemMessage imMessage) {
        SysMessage message = new SysMessage(imMessage);
        if (imMessage.getType() == SystemMessageType.AddFriend) {
            Object attachObject = imMessage.getAttachObject();
            if (attachObject instanceof AddFriendNotify) {
                AddFriendNotify addFriendNotify = (AddFriendNotify) attachObject;
                Account account = IM.getInstance().getUserInfo(addFriendNotify.getAccount());
                message.setAddFriendType(addFriendNotify.getEvent());
                message.setAddFriendUserInfo(account);
            }
        }
        return message;
    }

    /**
     * Parses the notification's content string as JSON into an IMNotification through GsonHelper.
     */
    public static IMNotification getIMNotification(@NonNull CustomNotification notification) {
        return new GsonHelper().fromJson(notification.getContent(), IMNotification.class);
    }


}
