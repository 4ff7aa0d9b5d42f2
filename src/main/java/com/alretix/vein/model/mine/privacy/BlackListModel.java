/*
 * Builds the blacklist requests: one fetches the block list, the other sets the block status of a
 * phone number using an int type code.
 */
package com.alretix.vein.model.mine.privacy;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

/**
 * @describe 描述： 黑名单和关键词隐私
 */

public class BlackListModel {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_BLACK_FRIEND = 1;
    public static final int STATUS_BLACK_USER = 2;

    private BlackListModel() {

    }

    public static HttpRequest getBlackList() {
        return new HttpRequest(HttpMethodEnum.GET, "friend/getBlockList.json");
    }
    public static HttpRequest setBlackStatus(String friendPhone, int type) {
        // The type is converted with String.valueOf and sent as text, so STATUS_BLACK_USER goes
        // out as "2".
        return new HttpRequest(HttpMethodEnum.POST, "system/blackWhite.json?")
                .param("friendPhone", friendPhone)
                .param("type", String.valueOf(type));
    }
}
