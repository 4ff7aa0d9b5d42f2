/*
 * Read-only friend summary holding user and IM ids, profile text, referral fields and the list of
 * dismissed referral teams. getName picks which label to show.
 */
package com.alretix.vein.model.common;

import java.util.List;

import unnamed.CommonUtils;

public class CommonFriendEntity {
    private String userId;
    private String imId;
    private String avatar;
    private String nickName;
    private String remarkName;
    private String company;
    private String credibility;
    private String referralId;
    /**
     * canDoReferral is a plain int, so it reads 0 when the data does not set it.
     */
    private int canDoReferral;
    private List<String> dismissReferralTeams;


    public int getCanDoReferral() {
        return canDoReferral;
    }

    public String getCompany() {
        return company;
    }

    public String getCredibility() {
        return credibility;
    }

    public List<String> getDismissReferralTeams() {
        return dismissReferralTeams;
    }

    public String getReferralId() {
        return referralId;
    }

    public String getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getName() {
        // Prefers remarkName and falls back to nickName when CommonUtils.isEmptyString reports the
        // remark empty; nickName may itself be null.
        return CommonUtils.isEmptyString(remarkName) ? nickName : remarkName;
    }
}
