/*
 * Serializable wrapper over an SDK team member that exposes its account id, its group nickname and
 * whether its member type is Owner.
 */
package com.alretix.android.yuri.im;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;

public class GroupMember implements Serializable {
    private final TeamMember imGroupMember;

    GroupMember(TeamMember member) {
        this.imGroupMember = member;
    }

    public String getIMId() {
        return imGroupMember.getAccount();
    }

    /**
     * Only the Owner type returns true; every other member type gives false.
     */
    public boolean isGroupOwner() {
        return imGroupMember.getType() == TeamMemberType.Owner;
    }

    public boolean isEmpty() {
        return imGroupMember == null;
    }

    public String getGroupNickname() {
        return imGroupMember.getTeamNick();
    }
}
