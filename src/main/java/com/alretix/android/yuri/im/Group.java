/*
 * Serializable read-only view over an SDK team that forwards each getter to it and adds one flag
 * derived from the team's message notify type.
 */
package com.alretix.android.yuri.im;

import android.support.annotation.NonNull;

import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;

public class Group implements Serializable {

    private Team mTeam;

    public Group(@NonNull Team team) {
        this.mTeam = team;
    }

    public String getId() {
        return mTeam.getId();
    }

    public String getName() {
        return mTeam.getName();
    }

    public String getCreator() {
        return mTeam.getCreator();
    }

    public int getMemberCount() {
        return mTeam.getMemberCount();
    }

    public int getMemberLimit() {
        return mTeam.getMemberLimit();
    }

    public boolean isMyTeam() {
        return mTeam.isMyTeam();
    }

    public String getExtServer() {
        return mTeam.getExtServer();
    }

    /**
     * The other getters dereference mTeam directly, so check this first when the team might be
     * null.
     */
    public boolean isEmpty() {
        return mTeam == null;
    }

    public boolean isNoDistribute() {
        // Manager and Mute return true; All and any other notify type return false.
        switch (mTeam.getMessageNotifyType()) {
            case All:
                return false;
            case Manager:
            case Mute:
                return true;
            default:
                return false;
        }
    }
}
