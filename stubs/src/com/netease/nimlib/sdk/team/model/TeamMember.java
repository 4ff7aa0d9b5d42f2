// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public interface TeamMember extends java.io.Serializable {
    String getTid();

    String getAccount();

    String getTeamNick();

    TeamMemberType getType();
}
