// Stand-in for the NetEase NIM SDK: the SDK model interfaces as filled from the IM server's JSON.
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

final class Models {
    private Models() {
    }

    static final class User implements NimUserInfo {
        String account, name, avatar;

        @Override public String getAccount() { return account; }
        @Override public String getName() { return name != null ? name : account; }
        @Override public String getAvatar() { return avatar; }
    }

    static final class Recent implements RecentContact {
        String contactId, fromAccount, fromNick, recentMessageId, content;
        SessionTypeEnum sessionType;
        int unreadCount;
        MsgTypeEnum msgType;
        MsgStatusEnum msgStatus;
        long time;

        @Override public String getContactId() { return contactId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public String getFromNick() { return fromNick; }
        @Override public int getUnreadCount() { return unreadCount; }
        @Override public String getRecentMessageId() { return recentMessageId; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgStatusEnum getMsgStatus() { return msgStatus; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
    }

    static final class TeamImpl implements Team {
        String id, name, creator, extServer;
        int memberCount, memberLimit;
        boolean myTeam;
        TeamMessageNotifyTypeEnum messageNotifyType;

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getCreator() { return creator; }
        @Override public int getMemberCount() { return memberCount; }
        @Override public int getMemberLimit() { return memberLimit; }
        @Override public boolean isMyTeam() { return myTeam; }
        @Override public String getExtServer() { return extServer; }
        @Override public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return messageNotifyType != null ? messageNotifyType : TeamMessageNotifyTypeEnum.All;
        }
    }

    static final class Member implements TeamMember {
        String tid, account, teamNick;
        TeamMemberType type;

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return account; }
        @Override public String getTeamNick() { return teamNick; }
        @Override public TeamMemberType getType() { return type != null ? type : TeamMemberType.Normal; }
    }
}
