package unnamed;

/**
 * MineViewModel fetches its navigator from getMineNavigator on every call.
 */
public interface HomeView extends DataRequestService {
    void closeView();

    void showLogin();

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
     * Index for the same tabType passed to getTabName.
     */
    int getTabIndex(int tabType);

    ImRepository getEmptyText();

    void getMaxLength();
    void openFriendList();
}
