package unnamed;

/**
 * MineViewModel fetches its navigator from showMemberEmpty on every call.
 */
public interface HomeView extends DataRequestService {
    void closeView();

    void showLogin();

    DiscoverNavigator showNameEmpty();

    MineNavigator showMemberEmpty();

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
    void close2();
}
