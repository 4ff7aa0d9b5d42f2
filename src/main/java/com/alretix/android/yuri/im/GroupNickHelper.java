/*
 * Keeps a per-team map from account id to group nickname, filled from the SDK's member-update
 * events and from on-demand lookups. The singleton registers its observer once, when the holder
 * class first loads, and updates flow into the cache from then on. getGroupNick reads the cache
 * first, then queries the SDK through IM and caches any non-empty nickname it finds. If both are
 * empty, it returns the caller's default.
 */
package com.alretix.android.yuri.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;

public class GroupNickHelper {

    /**
     * The outer key is the team id and the inner key is the account id; the inner map for a team
     * is created on its first put.
     */
    private Map<String, Map<String, String>> groupNickCache = new HashMap<>();

    private static class Holder {
        private static GroupNickHelper instance = new GroupNickHelper();
    }

    public static GroupNickHelper getInstance() {
        return Holder.instance;
    }

    private GroupNickHelper() {
        // Passing true registers the observer. Member updates then overwrite cached nicknames,
        // including with empty values.
        NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> teamMembers) {
                updateMemberNicks(teamMembers);
            }

            public void updateMemberNicks(List<TeamMember> members) {
                for (TeamMember member : members) {
                    String groupNick = member.getTeamNick();
                    GroupNickHelper.this.put(member.getTid(), member.getAccount(), groupNick);
                }
            }
        }, true);
    }

    public void put(String teamId, String account, String groupNick) {
        Map<String, String> memberMap = groupNickCache.get(teamId);
        if (memberMap == null) {
            memberMap = new HashMap<>();
            groupNickCache.put(teamId, memberMap);
        }

        memberMap.put(account, groupNick);
    }

    public String getGroupNick(String teamId, String account, String def) {
        String result = getGroupNickFromCache(teamId, account, null);
        // Empty cached values count as misses, so a blank nickname triggers an SDK query.
        if (CommonUtils.isEmptyString(result)) {
            result = getGroupNickFromSDK(teamId, account);
        }
        return CommonUtils.isEmptyString(result) ? def : result;
    }

    public String getGroupNickFromCache(String teamId, String account, String def) {
        Map<String, String> memberMap = groupNickCache.get(teamId);
        if (memberMap == null) {
            return def;
        }

        String result = memberMap.get(account);
        return CommonUtils.isEmptyString(result) ? def : result;
    }

    public String getGroupNickFromSDK(String teamId, String account) {
        // This is a blocking query. Empty nicknames are returned but not cached, so the next call
        // queries the SDK again.
        GroupMember member = IM.getInstance().queryGroupMemberBlock(teamId, account);
        // 缓存这个群名片
        if (!CommonUtils.isEmptyString(member.getGroupNickname())) {
            put(teamId, account, member.getGroupNickname());
        }
        return member.getGroupNickname();
    }
}
