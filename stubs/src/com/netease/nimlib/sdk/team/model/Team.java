// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public interface Team extends java.io.Serializable {
    String getId();

    String getName();

    String getCreator();

    int getMemberCount();

    int getMemberLimit();

    /** false once the logged-in account left, was removed, or the team was dismissed. */
    boolean isMyTeam();

    String getExtServer();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
