/*
 * Static builders for friend-tag requests: listing tags, listing friends under a tag, creating,
 * renaming and deleting tags, and adding or removing friends in bulk. Each method returns a new
 * HttpRequest with its params chained. Reads use GET and changes use POST. There is no private
 * constructor, so the class can be instantiated even though every member is static.
 */
package com.alretix.vein.model.friends;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

public class FriendTagListService {

    // 请求好友标签列表
    public static HttpRequest getFriendTagList() {
        // Sends no parameters at all, not even a user id.
        return new HttpRequest(HttpMethodEnum.GET, "friend/getFriendTagList.json");
    }

    // 按照标签获取好友列表
    public static HttpRequest getFriendListByTag(String tagId, String userId) {
        return new HttpRequest(HttpMethodEnum.GET, "friend/getFriendListByTag.json")
            .param("tagId", tagId)
            .param("userId", userId);
    }

    // 从标签中删除好友(批量）
    public static HttpRequest removeFriendFromTag(String friendPhoneList, String tagId, String userId) {
        // friendPhoneList is one String, so the caller must pack several phones into it in
        // whatever format the server expects.
        return new HttpRequest(HttpMethodEnum.POST, "friend/removeFriendFromTag.json")
            .param("friendPhoneList", friendPhoneList)
            .param("tagId", tagId)
            .param("userId", userId);
    }

    // 创建新的好友标签
    public static HttpRequest addFriendTag(String friendPhoneList, String tagName, String userId) {
        // Creation takes friendPhoneList as well, so friends can be attached to the new tag in the
        // same request.
        return new HttpRequest(HttpMethodEnum.POST, "friend/addFriendTag.json")
            .param("friendPhoneList", friendPhoneList)
            .param("tagName", tagName)
            .param("userId", userId);
    }

    // 删除好友标签
    public static HttpRequest deleteFriendTag(String tagId, String userId) {
        return new HttpRequest(HttpMethodEnum.POST, "friend/deleteFriendTag.json")
            .param("tagId", tagId)
            .param("userId", userId);
    }

    // 为哪些好友添加标签(批量）
    public static HttpRequest updateFriendsTag(String friendPhoneList, String tagId, String userId) {
        // Uses the same parameters as removeFriendFromTag, with the opposite server action.
        return new HttpRequest(HttpMethodEnum.POST, "friend/updateFriendsTag.json")
            .param("friendPhoneList", friendPhoneList)
            .param("tagId", tagId)
            .param("userId", userId);
    }

    // 编辑好友标签
    public static HttpRequest renameFriendTag(String newTagName, String tagId, String userId) {
        // The tag is addressed by tagId, so only its name changes.
        return new HttpRequest(HttpMethodEnum.POST, "friend/renameFriendTag.json")
            .param("newTagName", newTagName)
            .param("tagId", tagId)
            .param("userId", userId);
    }

}
