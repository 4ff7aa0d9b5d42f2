package com.alretix.vein.model.mine.invitefriends;

import java.util.List;

/**
 * The user's invite code and the friends who joined with it.
 */
public class InviteFriendsEntity {

    private String inviteCode;
    private List<InvitedFriend> invitedFriend;

    public String getInviteCode() {
        return inviteCode;
    }

    public List<InvitedFriend> getInvitedFriend() {
        return invitedFriend;
    }

    /**
     * A friend who joined, with the gold the invite earned.
     */
    public static class InvitedFriend {

        private String gold;
        private String phone;
        private String avatar;
        private String nickName;

        public String getGold() {
            return gold;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
