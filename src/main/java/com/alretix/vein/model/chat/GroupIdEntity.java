/*
 * Read-only pair of a referral id and a team id; with no setters or constructor arguments, both
 * stay null unless filled reflectively.
 */
package com.alretix.vein.model.chat;

public class GroupIdEntity {
    private String referralId;
    private String teamId;

    public String getReferralId() {
        return referralId;
    }

    public String getTeamId() {
        return teamId;
    }
}
