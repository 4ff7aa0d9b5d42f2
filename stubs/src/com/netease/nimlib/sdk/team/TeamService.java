// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;

/** Teams are created by the server (HTTP); every change posts a notification message to the members. */
public interface TeamService {
    Team queryTeamBlock(String tid);

    InvocationFuture<Team> queryTeam(String tid);

    InvocationFuture<Void> quitTeam(String tid);

    InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean quit);

    InvocationFuture<Void> dismissTeam(String tid);

    InvocationFuture<List<TeamMember>> queryMemberList(String tid);

    InvocationFuture<List<String>> addMembers(String tid, List<String> accounts);

    InvocationFuture<Void> removeMember(String tid, String account);

    InvocationFuture<Void> removeMembers(String tid, List<String> accounts);

    InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Void> updateMyTeamNick(String tid, String nick);

    /** Members who left are kept (the real SDK keeps them too). */
    TeamMember queryTeamMemberBlock(String tid, String account);
}
