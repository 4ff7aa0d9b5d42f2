/*
 * Extends UserEntity into a friend view that adds a remark name, relationship and block flags,
 * common friends and privacy data. It also gates contact fields by visibility. The phone, phone2,
 * birthday, email, position and company text getters return null when isVisibleInfo denies access,
 * while getNameText and getRegCityNameText are never gated.
 */
package com.alretix.vein.model.common;

import android.text.TextUtils;

import com.alretix.vein.app.App;

import java.util.List;

import unnamed.CommonUtils;

public class FriendEntity extends UserEntity {
    private String remarkName;
    private int level;
    private int analyType;
    private int friendType;
    private int commonFriendCount;
    private List<FriendEntity> commonFriends;
    private int isBlockedByFriend;
    private int isBlockedByMe;
    private int privacy;
    private Integer requestedFlag;

    public FriendEntity() {
        // The no-argument form passes a null user id to UserEntity.
        super(null);
    }

   public FriendEntity(String userId) {
        super(userId);
    }

    public String getRemarkName() {
        // Trims the stored remark, so a remark of only spaces comes back empty and getNameText
        // then falls back to the inherited name.
        return remarkName != null ? remarkName.trim() : null;
    }

    public String getPhoneNecessary() {
        return super.getPhone();
    }

    public int getAnalyType() {
        return analyType;
    }

    public int getLevel() {
        return level;
    }

    public int getFriendType() {
        return friendType;
    }

    public int getCommonFriendCount() {
        return commonFriendCount;
    }

    public List<FriendEntity> getCommonFriends() {
        return commonFriends;
    }

    public int getIsBlockedByFriend() {
        return isBlockedByFriend;
    }

    public int getIsBlockedByMe() {
        return isBlockedByMe;
    }

    public int getPrivacy() {
        return privacy;
    }

    public String getAvatarUrl() {
        return super.getAvatar();
    }

    public String getNameText() {
        String remarkName = getRemarkName();
        return CommonUtils.isEmptyString(remarkName) ? super.getName() : remarkName;
    }

    public String getPhoneText() {
        return isVisibleInfo() ? super.getPhone() : null;
    }

    public String getPhone2Text() {
        return isVisibleInfo() ? super.getPhone2() : null;
    }

    public String getBirthdayText() {
        return isVisibleInfo() ? super.getBirthday() : null;
    }

    public String getEmailText() {
        return isVisibleInfo() ? super.getEmail() : null;
    }

    public String getRegCityNameText() {
        return super.getRegCityName();
    }

    public Integer getRequestedFlag() {
        return requestedFlag;
    }

    public String getPositionText() {
        return isVisibleInfo() ? super.getPosition() : null;
    }

    public String getCompanyText() {
        return isVisibleInfo() ? super.getCompany() : null;
    }

    /**
     * Returns "" when the info is hidden or there is no company, and the company alone when there
     * is no position. Otherwise it joins both with a middle dot, so "Sales" and "Lead" give
     * "Sales·Lead".
     */
    public String getCompanyAndPosition(){
        if (!isVisibleInfo())
            return "";
        if (TextUtils.isEmpty(super.getCompany()))
            return "";
        if (TextUtils.isEmpty(super.getPosition()))
            return super.getCompany();
        return super.getCompany() + "·" + super.getPosition();
    }

    /**
     * Signed out, only scope 1 is visible. Signed in, a block by the friend hides everything;
     * otherwise scope 1, scope 2 with level 1, or the user's own profile is visible, because &&
     * binds tighter than ||. For example, scope 2 with level 0 is hidden unless the id equals
     * App.userId.
     */
    private boolean isVisibleInfo() {
        int personalInfoScope = getPersonalInfoScope();
        if(App.appInitializer.loggedIn) {
            if (this.isBlockedByFriend == 1)
                return false;
            return 1 == personalInfoScope || 2 == personalInfoScope && this.level == 1 || getUserId().equals(App.userId);
        }
        return 1 == personalInfoScope;
    }

    @Override
    public String getSortLetters() {
        // The sort letters are computed from getName() whenever the inherited value is empty, then
        // read back from the superclass.
        if(TextUtils.isEmpty(super.getSortLetters())) {
            sortField(getName());
        }
        return super.getSortLetters();
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
