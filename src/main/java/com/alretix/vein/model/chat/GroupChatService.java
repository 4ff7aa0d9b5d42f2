/*
 * Builds the GET request that creates an ordinary chat team from a list of IM ids, with the
 * current App.imId as owner.
 */
package com.alretix.vein.model.chat;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpRequest;

import java.util.List;

import unnamed.CommonUtils;

public class GroupChatService {
    private GroupChatService() {
    }

    public static HttpRequest createGroup(List<String> imIdList) {
        StringBuilder teamIdBuilder = new StringBuilder();

        if (!CommonUtils.isEmptyList(imIdList)) {
            for (String imId : imIdList) {
                teamIdBuilder.append(imId);
                teamIdBuilder.append(",");
            }
            // Drops the trailing comma, so ["a","b"] becomes "a,b"; when CommonUtils.isEmptyList
            // reports the list empty, the loop is skipped and imIds is sent as an empty string.
            teamIdBuilder.deleteCharAt(teamIdBuilder.length() - 1);
        }

        return new HttpRequest(HttpMethodEnum.GET, "user/createOrdinaryTeam.json")
                .param("imIds", teamIdBuilder.toString())
                .param("ownerId", App.imId);
    }
}
