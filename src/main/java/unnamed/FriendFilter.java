/*
 * Static helpers for filtering a friend list by a name query and by block state.
 */
package unnamed;

import android.text.TextUtils;

import com.alretix.vein.model.common.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友过滤器
 */
public class FriendFilter {

    /**
     * 判断筛选条件输入框不为空
     * @param selectedProvince 已选省份
     * @param selectedCity 已选城市
     * @param name 筛选条件
     */
    public static boolean isTextNotEmpty(String selectedProvince, String selectedCity, String name){
        // Only name is checked; the province and city arguments do not affect the result.
        return !TextUtils.isEmpty(name);
    }

    /**
     * 过滤筛选的好友列表
     * @param friends filter前好友列表
     * @return filter后好友列表
     */
    public static List<FriendEntity> filterBlocked(List<FriendEntity> friends){
        // A new list is always returned: null or empty input yields an empty list, and entries
        // flagged 1 are dropped with the rest kept in order.
        List<FriendEntity> list=new ArrayList<>();
        if (!CommonUtils.isEmptyList(friends)){
            for (FriendEntity friend:friends){
                if (friend.getIsBlockedByFriend()!=1){
                    list.add(friend);
                }
            }
        }
        return list;
    }
}
