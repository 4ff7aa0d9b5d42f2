package unnamed;

/**
 * MineViewModel fetches its navigator from getMineNavigator on every call.
 */
public interface HomeView extends DataRequestService {
    void updateMessageBadge();

    void onDiscoverGuideDismissed();

    DiscoverNavigator getDiscoverNavigator();

    MineNavigator getMineNavigator();

    /**
     * 获取首页tab名称
     *
     * @param tabType 类型
     * @return string
     */
    String getTabName(int tabType);

    /**
     * Icon (drawable selector id) for the same tabType passed to getTabName.
     */
    int getTabIcon(int tabType);

    ImRepository getImRepository();

    void showPublishGuide();
    void openFriendList();
}
