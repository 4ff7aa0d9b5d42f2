// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

/** Filled from the server JSON {addedOrUpdated: [Friend], deleted: [account]}; lists never null. */
public class FriendChangedNotify {
    private List<Friend> addedOrUpdated = new ArrayList<>();
    private List<String> deleted = new ArrayList<>();

    public List<Friend> getAddedOrUpdatedFriends() { return addedOrUpdated != null ? addedOrUpdated : new ArrayList<Friend>(); }

    public List<String> getDeletedFriends() { return deleted != null ? deleted : new ArrayList<String>(); }
}
