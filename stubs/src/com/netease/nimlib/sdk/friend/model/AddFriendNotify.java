// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.friend.model;

/** Attach object of an AddFriend system message; server JSON {account, event}. */
public class AddFriendNotify implements java.io.Serializable {
    public enum Event { RECV_ADD_FRIEND_DIRECT, RECV_ADD_FRIEND_VERIFY_REQUEST, RECV_AGREE_ADD_FRIEND, RECV_REJECT_ADD_FRIEND }

    private String account;
    private Event event;

    public String getAccount() { return account; }

    public Event getEvent() { return event != null ? event : Event.RECV_ADD_FRIEND_VERIFY_REQUEST; }
}
