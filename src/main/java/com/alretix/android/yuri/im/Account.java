/*
 * Wraps an IM SDK user record, an optional friend record and an optional group nickname set later,
 * and derives display values from them. The constructor and setIMFriend are package-private, so
 * instances are built inside this package; setIMFriend returns the same object for chaining. Each
 * getter returns an empty string when its backing record is absent.
 */
package com.alretix.android.yuri.im;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class Account {


    /**
     * Prefers the friend record's account, falls back to the user record, and gives an empty
     * string when both are absent.
     */
    public String getImId() {
        if (imFriend != null) {
            return imFriend.getAccount();
        } else if (imUserInfo != null) {
            return imUserInfo.getAccount();
        } else {
            return "";
        }
    }

    public String getAvatar() {
        if (imUserInfo != null)
            return imUserInfo.getAvatar();
        return "";
    }

    /**
     * 优先级：
     * 1. 群昵称
     * 2. 好友别名
     * 3. 用户昵称
     */
    public String getName() {
        if (groupNickname != null) {
            return groupNickname;
        }
        if (imUserInfo != null) {
            String alias = getAlias();
            // The user's own name is used only when getAlias returned an empty string; this branch
            // needs imUserInfo, so an Account with only a friend record gives "".
            return "".equals(alias) ? imUserInfo.getName() : alias;
        }
        return "";
    }

    public String getAlias() {
        if (imFriend != null) {
            String result = imFriend.getAlias();
            // Whitespace-only aliases count as empty, e.g. "  " yields ""; a real alias is
            // returned untrimmed.
            return (result == null || result.trim().isEmpty()) ? "" : imFriend.getAlias();
        }
        return "";
    }

    /**
     * Same order as getName but skips the friend alias.
     */
    public String getNickname() {
        if (groupNickname != null) {
            return groupNickname;
        }
        if (imUserInfo != null) {
            return imUserInfo.getName();
        }

        return "";
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    private NimUserInfo imUserInfo;
    private Friend imFriend;

    private String groupNickname;

    /**
     * Emptiness tracks only the user record, so an Account holding just a friend record still
     * reports empty.
     */
    public boolean isEmpty() {
        return imUserInfo == null;
    }

    public boolean isFriendEmpty() {
        return imFriend == null;
    }

    Account(NimUserInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }

    Account setIMFriend(Friend imFriend) {
        this.imFriend = imFriend;
        return this;
    }
}
