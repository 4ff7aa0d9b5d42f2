/*
 * Serializable, read-only result of a login: avatar, nickname, user id, phone, token and IM id and
 * token. The fields have getters only, and getNick returns the nickName field.
 */
package com.alretix.vein.model.account;

import java.io.Serializable;

public class LoginEntity implements Serializable
{
    private String avatar;
    private String nickName;
    private String userId;
    private String phone;
    private String token;
    private String imId;
    private String imToken;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getIMId() {
        return imId;
    }

    public String getIMToken() {
        return imToken;
    }

}
