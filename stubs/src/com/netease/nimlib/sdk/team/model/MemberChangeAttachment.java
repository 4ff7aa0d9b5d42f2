// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import java.util.ArrayList;

/** Also used for LeaveTeam and DismissTeam (targets = the leaver / the dismissed members). */
public class MemberChangeAttachment extends NotificationAttachment {
    private ArrayList<String> targets;

    public ArrayList<String> getTargets() { return targets != null ? targets : new ArrayList<String>(); }
}
