// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

public interface FriendService {
    /** Null when the account is not a friend of the logged-in account. */
    Friend getFriendByAccount(String account);

    boolean isMyFriend(String account);
}
