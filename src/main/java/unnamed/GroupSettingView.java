package unnamed;

/**
 * 群组详情抽象页面
 */
public interface GroupSettingView extends DataRequestService {

    /**
     * 获取群分享标题
     * @param groupId 群组id
     * @return 群组标题
     */
    String getShareText(String groupId);

    /**
     * 设置分享信息
     * @param shareText
     */
    void setShareTitle(String shareText);

    /**
     * 获取分享
     */
    ShareHelper getShareHelper();

    /**
     * Supplies the item layout that GroupSettingViewModel returns from getLayoutRes.
     */
    int getShareItemLayout();
}
