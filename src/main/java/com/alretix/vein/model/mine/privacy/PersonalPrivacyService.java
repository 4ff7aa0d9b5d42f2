/*
 * Builds POST requests that change two of the current user's privacy settings: who may see
 * personal information, and who may send temporary chat messages.
 */
package com.alretix.vein.model.mine.privacy;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

/**
 * @describe 描述： 用户个人信息隐私
 */

public class PersonalPrivacyService {

    private PersonalPrivacyService() {

    }

    /**
     * @param personalInfoScope： 个人信息展示范围：0：登录；1：登录+好友；2.公开
     * @return ：
     */
    public static HttpRequest updatePersonInfoScope(int personalInfoScope) {
        // The int is sent as text; with the documented codes, a scope of 2 (public) goes out as
        // "2". No range check is made here.
        return new HttpRequest(HttpMethodEnum.POST, "user/updatePersonInfoScope.json")
                .param("personalInfoScope", String.valueOf(personalInfoScope));
    }

    /**
     * @param tempChatLevel：临时聊天消息免打扰级别 1.免打扰2，仅好友可以发信息给我
     * 3.仅群网友可以发信息给我 4.都可以发信息给我(默认)
     * @return ：
     */
    public static HttpRequest updateTempChatLevel(int tempChatLevel) {
        // The level is forwarded unchanged, so a value outside the documented range of 1 to 4
        // reaches the server as is.
        return new HttpRequest(HttpMethodEnum.POST, "user/updateTempChatLevel.json")
                .param("tempChatLevel", String.valueOf(tempChatLevel));
    }
}
