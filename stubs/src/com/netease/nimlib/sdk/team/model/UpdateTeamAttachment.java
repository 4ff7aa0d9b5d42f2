// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UpdateTeamAttachment extends NotificationAttachment {
    private Map<TeamFieldEnum, Object> fields;

    public Map<TeamFieldEnum, Object> getUpdatedFields() { return fields != null ? fields : new HashMap<TeamFieldEnum, Object>(); }
}
