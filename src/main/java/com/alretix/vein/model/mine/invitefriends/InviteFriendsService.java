/*
 * Builds a single POST request that fetches the invite code for a given user id.
 */
package com.alretix.vein.model.mine.invitefriends;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class InviteFriendsService {

    private InviteFriendsService() {
    }

    public static HttpRequest getInviteCodeData(String userId) {
        return new HttpRequest(HttpMethodEnum.POST, "user/getInviteCode.json")
            .param("userId", userId);
    }

}
