/*
 * Builds SQLHelper statements for the local friend store without running them. t_friend holds
 * profiles, t_friend_relationship links the signed-in App.userId to each friend's IM id, and
 * t_contact holds phone-only contacts. syncFriends turns a server change list into a batch of
 * these statements, and the other methods build single inserts, updates, deletes and joined
 * queries. Relationship and contact rows use a key made by concatenating App.userId with the IM id
 * or phone, so App.userId must be set before any call, and each statement carries the user id
 * current when it was built.
 */
package com.alretix.vein.model.common;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.im.Account;
import com.alretix.vein.app.App;
import com.alretix.vein.model.cache.SyncFriendsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;

public class FriendDao {
    private FriendDao() {
    }

    /**
     * Returns an ordered list of statements for the caller to run. The list is empty when
     * App.userId or the update list is empty, and each update adds at most two entries.
     */
    public static List<SQLHelper> syncFriends(@NonNull SyncFriendsEntity syncFriendsEntity) {
        List<SyncFriendsEntity.UpdateData> updateDataList = syncFriendsEntity.getUpdateData();
        List<SQLHelper> resultList = new ArrayList<>();
        if (!CommonUtils.isEmptyString(App.userId) && !CommonUtils.isEmptyList(updateDataList)) {
            for (SyncFriendsEntity.UpdateData updateData : updateDataList) {
                String action = updateData.getAction();
                String userId = updateData.getUserId();
                String imId = updateData.getIMId();
                String phone = updateData.getPhone();
                // Create and update are handled alike, since every write here is a REPLACE. A
                // friend with both ids gets a profile row and a relationship row, one with only a
                // phone gets a contact row, and one with neither is skipped.
                if ("C".equals(action) || "U".equals(action)) {
                    if (!CommonUtils.isEmptyString(userId) && !CommonUtils.isEmptyString(imId)) {
                        // Passing updateData here only compiles against replaceInfo(FriendEntity),
                        // so UpdateData is a FriendEntity; the profile statement comes before the
                        // relationship statement in the list.
                        resultList.add(replaceInfo(updateData));
                        resultList.add(replaceRelationship(App.userId, updateData.getIMId(), updateData.getFriendType(), updateData.getRemarkName()));
                    } else if (!CommonUtils.isEmptyString(phone)) {
                        resultList.add(replaceContact(App.userId, phone, updateData.getName(), updateData.getAvatar(), updateData.getFriendType(), updateData.getRemarkName()));
                    }
                } else if ("D".equals(action)) {
                    if (!CommonUtils.isEmptyString(imId)) {
                        resultList.add(deleteRelationship(imId));
                    } else if (!CommonUtils.isEmptyString(phone)) {
                        resultList.add(deleteContact(phone));
                    }
                }
            }
        }

        return resultList;
    }

    public static SQLHelper replaceInfo(FriendEntity entity) {
        return replaceInfo(entity.getUserId(), entity.getPhone(), entity.getIMId(), entity.getName(), entity.getAvatar());
    }

    /**
     * Copies five profile fields into a content map for a REPLACE on t_friend, with the name
     * stored in the nickName column.
     */
    private static SQLHelper replaceInfo(String userId, String phone, String imId, String name, String avatar) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("phone", phone);
        paramMap.put("imId", imId);
        paramMap.put("nickName", name);
        paramMap.put("avatar", avatar);
        return new SQLHelper(DBMethodEnum.REPLACE, "t_friend").setContentValues(paramMap);
    }

    private static SQLHelper replaceRelationship(String userId, String imId, int friendType, String remarkName) {
        Map<String, Object> paramMap = new HashMap<>();
        // The key joins user id and IM id with no separator, so user "42" and IM id "abc" give
        // "42abc"; deleteRelationship and updateRsByUserId rebuild the same string to find the
        // row.
        paramMap.put("key", userId + imId);
        paramMap.put("imId", imId);
        paramMap.put("friendType", friendType);
        paramMap.put("remarkName", remarkName);
        paramMap.put("myUserId", userId);
        return new SQLHelper(DBMethodEnum.REPLACE, "t_friend_relationship").setContentValues(paramMap);
    }

    private static SQLHelper replaceContact(String userId, String phone, String name, String avatar, int friendType, String remarkName) {
        Map<String, Object> paramMap = new HashMap<>();
        // Uses the same key scheme with the phone in place of the IM id, which deleteContact
        // rebuilds as App.userId plus phone.
        paramMap.put("key", userId + phone);
        paramMap.put("phone", phone);
        paramMap.put("nickName", name);
        paramMap.put("avatar", avatar);
        paramMap.put("friendType", friendType);
        paramMap.put("remarkName", remarkName);
        return new SQLHelper(DBMethodEnum.REPLACE, "t_contact").setContentValues(paramMap);
    }

    /**
     * imIdList中的Im是否为好友
     *
     * @param imIdList Im id list
     */
    public static SQLHelper queryFriendExistByIMId(List<String> imIdList) {
        // One comma-joined placeholder per id: ["a","b"] → "?,?".
        StringBuilder teamIdBuilder = new StringBuilder();
        // The user id is the first argument, matching the first placeholder in the where clause,
        // and the IM ids follow in list order.
        List<String> whereArgs = new ArrayList<>();
        whereArgs.add(App.userId);

        if (imIdList != null && !imIdList.isEmpty()) {
            for (String imId : imIdList) {
                teamIdBuilder.append("?");
                teamIdBuilder.append(",");
                whereArgs.add(imId);
            }
            teamIdBuilder.deleteCharAt(teamIdBuilder.length() - 1);
        }

        // Only the imId column is selected, so the result lists which of the given ids have a
        // relationship row for the current user.
        return new SQLHelper(DBMethodEnum.SELECT, "t_friend_relationship")
                .setQueryFields("imId")
                .setWhereClause("myUserId = ? and imId in(" + teamIdBuilder.toString() + ")")
                .setWhereArgs(whereArgs.toArray(new String[0]));
    }

    /**
     * Adds a relationship row from an IM account with friendType 0 and the account alias as remark
     * name; it uses INSERT, where syncFriends uses REPLACE.
     */
    public static SQLHelper insertRelationship(Account account) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("key", App.userId + account.getImId());
        paramMap.put("imId", account.getImId());
        paramMap.put("friendType", 0);
        paramMap.put("remarkName", account.getAlias());
        paramMap.put("myUserId", App.userId);
        return new SQLHelper(DBMethodEnum.INSERT, "t_friend_relationship")
                .setContentValues(paramMap);
    }

    /**
     * Matches on the combined key, so it removes only this user's link to the friend.
     */
    public static SQLHelper deleteRelationship(String imId) {
        return new SQLHelper(DBMethodEnum.DELETE, "t_friend_relationship")
                .setWhereClause("key = ?")
                .setWhereArgs(App.userId + imId);
    }

    public static SQLHelper deleteContact(String phone) {
        return new SQLHelper(DBMethodEnum.DELETE, "t_contact")
                .setWhereClause("key = ?")
                .setWhereArgs(App.userId + phone);
    }

    /**
     * Returns every friend joined with the current user's relationship rows, with no extra filter.
     */
    public static SQLHelper getList() {
        return new SQLHelper(getQueryFriendListSql())
                ;
    }

    public static SQLHelper getListByFriendType(int firstAlphabet) {
        String sql = getQueryFriendListSql();
        SQLHelper sqlHelper;
        // A type of 0 means no filter. Any other value adds a friendType condition bound as a
        // string, so 2 appends " and frd_rs.friendType = ?" with the argument "2".
        if (firstAlphabet != 0) {
            sql += " and frd_rs.friendType = ?";
            sqlHelper = new SQLHelper(sql).setSqlQueryArgs(String.valueOf(firstAlphabet));
        } else {
            sqlHelper = new SQLHelper(sql);
        }

        return sqlHelper
                ;
    }

    public static SQLHelper getByPhone(String phone) {
        String sql = getQueryFriendListSql();
        // Appends to the base query's where clause, so the phone match applies on top of the
        // current-user condition.
        sql += " and frd.phone = ?";
        return new SQLHelper(sql).setSqlQueryArgs(phone);
    }

    /**
     * Built on each call, so it reads App.userId at that moment; callers extend its where clause
     * with " and ..." conditions.
     */
    private static String getQueryFriendListSql() {
        return "select * from t_friend frd "
                + "join t_friend_relationship frd_rs"
                + " on frd.imId = frd_rs.imId"
                + " where frd_rs.myUserId = " + App.userId;
    }

    public static SQLHelper updateRemarkNameByFriendId(String friendId, String remarkName) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("remarkName", remarkName);
        return updateRsByUserId(friendId, paramMap);
    }

    public static SQLHelper updateTypeByFriendId(String friendId, String friendType) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("friendType", friendType);
        // friendType is stored as a String here, while replaceRelationship stores an int.
        return updateRsByUserId(friendId, paramMap);
    }

    /**
     * Updates nickname and avatar on every t_friend row with this IM id; unlike the relationship
     * methods, it is not scoped to App.userId.
     */
    public static SQLHelper updateInfoByIM(Account account) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("nickName", account.getNickname());
        paramMap.put("avatar", account.getAvatar());
        return new SQLHelper(DBMethodEnum.UPDATE, "t_friend")
                .setContentValues(paramMap)
                .setWhereClause("imId = ?")
                .setWhereArgs(account.getImId());
    }

    /**
     * friendId must be the id the key was built from, which for relationship rows is the friend's
     * IM id; otherwise no row matches.
     */
    private static SQLHelper updateRsByUserId(String friendId, Map<String, Object> paramMap) {
        return new SQLHelper(DBMethodEnum.UPDATE, "t_friend_relationship")
                .setContentValues(paramMap)
                .setWhereClause("key = ?")
                .setWhereArgs(App.userId + friendId);
    }

}
