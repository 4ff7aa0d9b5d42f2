/*
 * Serializable user profile that also extends SortableEntity, so every instance carries a sort key
 * handed to the super constructor. Most fields are readable through getters and a subset is
 * writable through setters, which lets profile edits be applied to an existing object. Several
 * accessors differ from their field name: getId and getUserId both return userId, getPosition and
 * getJob both return job, getGender returns sex, getName returns nickName, and getBackgroundUrl
 * returns backgroundImage.
 */
package com.alretix.vein.model.common;

import java.io.Serializable;

import unnamed.SortableEntity;

/**
 * 用户数据对象
 */
public class UserEntity extends SortableEntity implements Serializable {

    /**
     * userId, imToken, phone and points have no setters, so no method of this class can change
     * them once set.
     */
    private String userId;
    private String imId;
    private String imToken;
    private String phone;
    private String nickName;
    private String avatar;
    private String sex;
    private String birthday;
    /**
     * The int fields regCityCode, personalInfoScope and tempChatLevel read as 0 when unset, while
     * unset String fields read as null.
     */
    private int regCityCode;
    private String regCityName;
    private String email;
    private String job;
    private String company;
    private int personalInfoScope;
    private int tempChatLevel;
    private String points;
    private String phone2; //第二个手机号码
    private String backgroundImage;//个人主页预览的背景图


    /**
     * The no-argument form gives SortableEntity a null sort key; the String constructor supplies
     * one explicitly.
     */
    public UserEntity() {
        super(null);
    }

    public UserEntity(String sortKey) {
        super(sortKey);
    }

    public String getId() {
        return userId;
    }

    public String getIMId() {
        return imId;
    }

    public String getIMToken() {
        return imToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getRegCityCode() {
        return regCityCode;
    }

    public String getRegCityName() {
        return regCityName;
    }

    public String getEmail() {
        return email;
    }

    public String getPosition() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public int getPersonalInfoScope() {
        return personalInfoScope;
    }

    public int getTempChatLevel() {
        return tempChatLevel;
    }
    public String getPoints() {
        return points;
    }

    public String getUserId() {
        return userId;
    }

    public String getJob() {
        return job;
    }
    public String getPhone2() {
        return phone2;
    }
    public String getBackgroundUrl(){
        return backgroundImage;
    }

    public void setIMId(String imId) {
        this.imId = imId;
    }
    public void setBackgroundUrl(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }
    public void setNickName(String name) {
        this.nickName = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Accepts any String, whereas FriendService.updateContactInfo sends sex only as MALE or
     * FEMALE.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRegCityCode(int regCityCode) {
        this.regCityCode = regCityCode;
    }

    public void setRegCityName(String regCityName) {
        this.regCityName = regCityName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPersonalInfoScope(int personalInfoScope) {
        this.personalInfoScope = personalInfoScope;
    }

    public void setTempChatLevel(int tempChatLevel) {
        this.tempChatLevel = tempChatLevel;
    }
}
