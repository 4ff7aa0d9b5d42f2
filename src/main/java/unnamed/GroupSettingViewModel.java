/*
 * Holds the share settings of one group and routes each share action to the view's ShareHelper,
 * using the view's share text for the group. setShareEnabled and setShareTitle only store state
 * that share() reads later.
 */
package unnamed;

public class GroupSettingViewModel extends BaseViewModel<GroupSettingView> implements ListItem {

    private String shareTitle;
    /**
     * False by default, so share() sends a regular chat share until setShareEnabled(true) is
     * called.
     */
    private boolean shareEnabled=false;
    private final String groupId;

    public GroupSettingViewModel(GroupSettingView view, String groupId) {
        super(view);
        this.groupId=groupId;
    }

    /**
     * 设置分享为小程序消息
     * @param click 点击标识
     */
    public void setShareEnabled(boolean click){
        this.shareEnabled=click;
    }

    /**
     * 设置小程序分享标题
     * @param title 分享标题
     */
    public void setShareTitle(String title){
        this.shareTitle=title;
    }

    @Override
    public int getLayoutRes() {
        return getView().getShareItemLayout();
    }

    /**
     * 分享至微信朋友圈
     */
    public void shareToWechatMoments(){
        getView().getShareHelper().shareToWechatMoments(groupId,getView().getShareText(groupId));
    }

    /**
     * 分享至微信朋友
     */
    public void share(){
        if (shareEnabled){
            // This branch uses the stored shareTitle and does not pass groupId.
            getView().getShareHelper().shareToMiniProgram(shareTitle);
        }else{
            getView().getShareHelper().shareToWechat(groupId,getView().getShareText(groupId));
        }
    }

    /**
     * 分享至QQ
     */
    public void shareToQQ(){
        getView().getShareHelper().shareToQQ(groupId,getView().getShareText(groupId));
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
