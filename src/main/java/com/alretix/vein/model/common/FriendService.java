package com.alretix.vein.model.common;

import android.support.annotation.Nullable;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpRequest;

import java.util.List;

import unnamed.CommonUtils;

/**
 * 好友相关功能
 */

public class FriendService {

    /**
     * Holder of static request factories; the private constructor keeps it from being
     * instantiated.
     */
    private FriendService() {
    }

    /**
     * 同步好友(全部好友)
     *
     * @param lastMdfDate 上次同步时间
     */
    public static HttpRequest syncFriends(String lastMdfDate) {
        // The user's own phone comes from App.phone, so that must be set before syncing.
        // lastMdfDate is passed through as given.
        return new HttpRequest(HttpMethodEnum.GET, "friend/syncFriendsInfo.json")
                .param("userPhone", App.phone)
                .param("lastMdfDate", lastMdfDate);
    }


    /**
     * 获得好友详情
     *
     * @param friendId  好友的用户ID
     * @param phone     好友的手机号码
     * @param memberImId 群成员imID
     */
    public static HttpRequest getFriendDetails(String friendId, String phone, @Nullable String memberImId) {
        // memberImId may be null; the param call for it is made either way.
        return new HttpRequest(HttpMethodEnum.GET, "friend/getFriendDetails.json")
                .param("friendId", friendId)
                .param("phone", phone)
                .param("memberImId", memberImId);
    }

    /**
     * 获得共同好友
     *
     * @param friendImId 好友的IM ID
     * @param friendPhone 好友的手机号码
     * @param pageIndex 页码
     * @param pageSize  每页最多数据量
     */
    public static HttpRequest getCommonFriends(String friendImId, String friendPhone, int pageIndex, int pageSize) {
        // userImId is taken from App.imId, not from the arguments, so the caller supplies only the
        // friend's ids and the paging values.
        return new HttpRequest(HttpMethodEnum.GET, "friend/getCommonFriends.json")
                .param("userImId", App.imId)
                .param("friendImId", friendImId)
                .param("friendPhone", friendPhone)
                .param("pageIndex", pageIndex)
                .param("pageSize", pageSize);
    }


    /**
     * 修改联系人信息
     *
     * @param ownerPhone     用户的手机号码
     * @param contactPhone   联系人的手机号码
     * @param phone2         联系人的手机号码2
     * @param nickName       联系人姓名
     * @param isMale         是否是男性
     * @param birthday       生日
     * @param regCityCode    注册所在城市的代码
     * @return HttpRequest
     */
    public static HttpRequest updateContactInfo(String ownerPhone, String contactPhone, String phone2, String nickName, boolean isMale, String birthday, String company, String job, String email, String regCityCode) {
        // Unlike the friend/ endpoints, this posts under vein/user/. Gender is sent only as MALE
        // or FEMALE, so an unknown gender cannot be expressed.
        return new HttpRequest(HttpMethodEnum.POST, "vein/user/updateContactInfo.json")
                .param("ownerPhone", ownerPhone)
                .param("contactPhone", contactPhone)
                .param("phone2", phone2)
                .param("nickName", nickName)
                .param("sex", isMale ? "MALE" : "FEMALE")
                .param("birthday", birthday)
                .param("company", company)
                .param("job", job)
                .param("email", email)
                .param("regCityCode", regCityCode);
    }

    /**
     * 修改联系人备注信息
     *
     * @param ownerPhone     用户的手机号码
     * @param friendId       好友ID
     * @param friendPhone    好友的手机号码
     * @param remark         备注
     * @param content        内容
     * @return HttpRequest
     */
    public static HttpRequest modifyRemark(String ownerPhone, String friendId, String friendPhone, String remark, @Nullable String content) {
        // content may be null, while remark is always sent.
        return new HttpRequest(HttpMethodEnum.POST, "friend/modifyRemark.json")
                .param("friendId", friendId)
                .param("ownerPhone", ownerPhone)
                .param("friendPhone", friendPhone)
                .param("remark", remark)
                .param("content", content);
    }

    /**
     * 添加好友
     *
     * @param userImId       用户的IM ID
     * @param friendId       好友ID
     * @param friendImId     好友的IM ID
     * @param friendPhone    好友的手机号码
     * @param descn          请求描述
     * @return HttpRequest
     */
    public static HttpRequest addFriend(String userImId, String friendId, String friendImId, String friendPhone, String descn) {
        // userImId is a parameter here, whereas acceptFriendRequest reads it from App.imId.
        return new HttpRequest(HttpMethodEnum.POST, "friend/friendRequest.json")
                .param("userImId", userImId)
                .param("friendId", friendId)
                .param("friendImId", friendImId)
                .param("friendPhone", friendPhone)
                .param("descn", descn);
    }

    /**
     * 删除好友
     *
     * @param friendPhone 好友手机号
     * @return HttpRequest
     */
    public static HttpRequest deleteFriend(String friendPhone) {
        return new HttpRequest(HttpMethodEnum.POST, "friend/deleteFriends.json")
                .param("friendPhone", friendPhone);
    }

    /**
     * 修改好友关系类型
     *
     * @param friendPhoneList 好友的手机号码
     * @param friendType     关系类型
     * @return HttpRequest
     */
    public static HttpRequest updateFriendsType(String friendPhoneList, String friendType) {
        // friendPhoneList is a single String sent as given, so joining several numbers is the
        // caller's job, unlike perhapsFriend, which joins its list itself.
        return new HttpRequest(HttpMethodEnum.POST, "friend/updateFriendsType.json")
                .param("friendType", friendType)
                .param("friendPhoneList", friendPhoneList);
    }

    /**
     * 搜索好友
     *
     * @param keyword       搜索关键字
     * @return HttpRequest
     */
    public static HttpRequest searchFriend(String keyword) {
        return new HttpRequest(HttpMethodEnum.POST, "friend/findFriend.json")
                .param("keyword", keyword);
    }

    /**
     * 接受好友请求
     *
     * @param friendImId 好友的IM ID
     * @return HttpRequest
     */
    public static HttpRequest acceptFriendRequest(String friendImId) {
        // state is always 1 and userImId is always App.imId, so this method can only accept, and
        // only as the user held in App.imId.
        return new HttpRequest(HttpMethodEnum.POST, "friend/confirmFriend.json")
                .param("friendImId", friendImId)
                .param("state", 1)
                .param("userImId", App.imId);
    }

    /**
     * 可能认识的人
     *
     * @param userPhone 用户的手机号码
     * @param contactPhones 手机通讯录中的手机号列表
     * @return HttpRequest
     */
    public static HttpRequest perhapsFriend(String userPhone,List<String> contactPhones) {
        // The phone list is joined into one parameter value by CommonUtils.join; the separator is
        // whatever that method uses.
        return new HttpRequest(HttpMethodEnum.POST, "user/maybeknow.json")
                .param("userPhone", userPhone)
                .param("contactPhones", CommonUtils.join(contactPhones));
    }
}
