package unnamed;

import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IMCallback;
import com.alretix.vein.model.chat.GroupExtEntity;

/**
 * 群组聊天抽象页面
 */
public interface GroupChatView extends DataRequestService {

    /**
     * 开始群组聊天
     *
     * @param userId         远程用户对应的userId
     * @param interpretation 话术key
     * @param targetId       远程用户对应的imId
     */
    public void startChat(String userId, String interpretation, String targetId);

    /**
     * 查询群组
     *
     * @param groupId 所查询群组的id(服务器记录的上线code)
     */
    public Group getGroup(String groupId);

    /**
     * 查询群组
     *
     * @param groupId 所查询群组的id(服务器记录的上线code)
     */
    public void fetchGroup2(String groupId, IMCallback<Group> callback);

    /**
     * 更新群组中的自定义信息数据
     *
     * @param groupId    所更新群组的id(服务器记录的上线code)
     * @param groupExtra Group中的自定义信息数据
     */
    public void updateGroupExt(String groupId, GroupExtEntity groupExtra);

    /**
     * 根据状态获取转介绍状态的显示值
     *
     * @param status 转介绍状态
     *               1-跳转聊天
     *               2-创建群
     *               3-加入群
     * @return {@link String}
     */
    public String getReferralStatus(int status);

    /**
     * 打开好友群组聊天
     *
     * @param groupId 群组Id
     */
    public void showGroupChat(String groupId);
}
