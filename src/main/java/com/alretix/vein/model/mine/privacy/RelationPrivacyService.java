package com.alretix.vein.model.mine.privacy;

import android.support.annotation.Nullable;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

import java.util.List;

import unnamed.CommonUtils;

/**
 * @describe 描述： 展示关系
 */

public class RelationPrivacyService {

    private RelationPrivacyService() {

    }

    /**
     * 获取全部好友
     */
    public static HttpRequest getAllFriendRelationList() {
        return new HttpRequest(HttpMethodEnum.GET, "friend/getRelationshipPrivacyFriendList.json");
    }

    /**
     * 获取关系展示信息
     *
     * @param phone ：朋友或者用户手机号码
     * @return ：
     */
    public static HttpRequest getPrivacyFriendList(String phone) {
        return new HttpRequest(HttpMethodEnum.GET, "vein/ability/getRelationshipPrivacyList.json")
                .param("phone", phone);
    }

    /**
     * 默认请使用此方法
     *
     * @param privacy      1.全部展示；
     *                     2.设置好友后所有权限默认为全部展示； 3.只限于双方共同好友
     *                     展示；4.不展示
     * @param friendPhone  好友手机号码
     * @param contactPhone 联系手机号码集合，由于设置好 友以后所有权限都包括又有权限不选择默 认全部展示
     * @return ：
     */
    public static HttpRequest updateRelationship(int privacy, String friendPhone, @Nullable
            List<String> contactPhone) {
        // Joins the list into one string before delegating. How null or empty lists come out
        // depends on CommonUtils.join.
        return updateRelationship(privacy, friendPhone, CommonUtils.join(contactPhone));
    }

    /**
     * @param privacy      1.全部展示；
     *                     2.设置好友后所有权限默认为全部展示； 3.只限于双方共同好友
     *                     展示；4.不展示
     * @param friendPhone  好友手机号码
     * @param contactPhone 联系手机号码集合，由于设置好 友以后所有权限都包括又有权限不选择默 认全部展示\
     *                     联系人手机号码集合，以英文逗号分隔 例如1242323,12323342,1233342
     * @return ：
     */
    public static HttpRequest updateRelationship(int privacy, String friendPhone, @Nullable
            String contactPhone) {
        HttpRequest request = new HttpRequest(HttpMethodEnum.POST, "vein/ability/updateRelationshipPrivacy.json")
                .param("privacy", String.valueOf(privacy))
                .param("friendPhone", friendPhone);
        // contactPhones is sent only for privacy 2 or 3 and a non-null value. For 1 or 4 any given
        // list is dropped. An empty string still passes this check and is sent.
        if ((privacy == 2 || privacy == 3) && contactPhone != null) {
            request = request.param("contactPhones", contactPhone);
        }
        return request;
    }


}
