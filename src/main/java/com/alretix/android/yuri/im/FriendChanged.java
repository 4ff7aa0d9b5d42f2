/*
 * Wraps an SDK friend-change notification. Added or updated entries become Account objects looked
 * up through the IM singleton, while deleted friends pass through as raw account ids.
 */
package com.alretix.android.yuri.im;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendChanged {

    private FriendChangedNotify imNotify;

    FriendChanged(FriendChangedNotify notify) {
        this.imNotify = notify;
    }

    public List<Account> getAddedOrUpdatedFriends() {
        List<Account> result = new ArrayList<>();
        List<Friend> imFriends = imNotify.getAddedOrUpdatedFriends();
        for (Friend friend : imFriends) {
            // Only the friend's account id is used here; the Account added comes from
            // IM.getUserInfo.
            Account account = IM.getInstance().getUserInfo(friend.getAccount());
            result.add(account);
        }

        return result;
    }

    public List<String> getDeletedFriends() {
        return imNotify.getDeletedFriends();
    }

    public boolean isEmpty() {
        return imNotify == null;
    }
}
