/*
 * Backs one row of a common-friends list. It copies a friend entity into bindable avatar and name
 * fields and an action button. A button click becomes one of three referral steps chosen by
 * canDoReferral: 1 opens the friend's group chat, 3 joins a referral group and 2 asks the server
 * to create one. After a create or a join, the item switches itself to 3. Group lookups, IM
 * fetches and HTTP requests all go through the GroupChatView, and their asynchronous callbacks
 * change the same canDoReferral, referralId and actions state.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Group;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.model.chat.GroupIdEntity;
import com.alretix.vein.model.chat.ReferralChatService;
import com.alretix.vein.model.common.CommonFriendEntity;

public class CommonFriendItemViewModel extends BaseViewModel<GroupChatView>
    implements ActionItemViewModel.ActionItemListener, ListItem{

    public final ObservableField<String> avatar=new ObservableField<>();//头像
    public final ObservableField<String> name=new ObservableField<>();//昵称
    /**
     * Java runs this initializer after super(view) returns, so getView() here already sees the
     * constructor's view; this item becomes the button's click listener.
     */
    public final ActionItemViewModel actions=new ActionItemViewModel(getView(),this);//行为按钮

    private String userId;
    private String imId;
    private String referralId;
    private int canDoReferral;
    private String source;

    CommonFriendItemViewModel(@NonNull GroupChatView view, CommonFriendEntity commomFriend, String source) {
        super(view);
        this.userId=commomFriend.getUserId();
        this.imId=commomFriend.getImId();
        this.source=source;
        this.canDoReferral=commomFriend.getCanDoReferral();
        this.referralId=commomFriend.getReferralId();
        this.avatar.set(commomFriend.getAvatar());
        this.name.set(commomFriend.getName());
        // Only status 0 marks the button selected; the label text for every status comes from the
        // view.
        this.actions.selected.set(this.canDoReferral==0);
        this.actions.enabled.set(true);
        this.actions.label.set(getView().getReferralStatus(this.canDoReferral));
    }

    @Override
    public void onItemClick(@NonNull ActionItemViewModel viewModel) {
        // Without a login no referral step runs, and the page is closed instead.
        if (!App.appInitializer.loggedIn){
            getView().close();
            return;
        }
        if (canDoReferral==1){
            //2.从好友页面打开好友群聊
            getView().showGroupChat(imId);
        }else if (canDoReferral==3){
            //1.点击参加好友群聊
            //没有同步服务器群组,加载群组
            Group group=getView().getGroup(referralId);
            // A non-empty local group only has its extension data refreshed; an empty one is
            // fetched through joinReferralGroup first.
            if (!group.isEmpty()){
                getView().updateGroupExt(referralId
                        ,parseGroupExt(group.getExtServer()));
            }else {
                joinReferralGroup();
            }
        }else if (canDoReferral==2){
            //3.好友发起群聊
            //发起转介绍群聊
            actions.visibleFlag.set(true);
            // visibleFlag was set just above so it shows while the create request runs;
            // onReferralCreated clears it on success or failure.
            getView().requestHttpTyped(GroupIdEntity.class
                    , ReferralChatService.createReferralChat(App.imId,imId,this.source))
                    .entityCallback((result, entity, message) -> onReferralCreated(result, entity));
        }
    }

    /**
     * 作为接收方开始聊天
     */
    public void openChat(){
        getView().startChat(userId,null,imId);
    }

    private void onReferralCreated(ResultEnum result, GroupIdEntity entity) {
        // Any result other than SUCCESS, FAILURE or REQUEST_FAILURE leaves visibleFlag set.
        if (result==ResultEnum.SUCCESS){
            referralId=entity.getReferralId();
            //加载群组后发送群聊开始邀请消息
            getView().fetchGroup2(referralId
                    ,(status, group, extra) -> {
                        //作为发起方等待邀请回调
                        joinReferralGroup();
                        // joinReferralGroup sets visibleFlag again and clears it in its own
                        // callback, which may run after this line.
                        actions.visibleFlag.set(false);
                    });
        }else if (result==ResultEnum.FAILURE ||
                result==ResultEnum.REQUEST_FAILURE){
            actions.visibleFlag.set(false);
        }
    }

    /**
     * 远程服务器创建群组,需要预先加载群组(同步群组到本地)然后点击发送群组消息
     */
    private void joinReferralGroup() {
        actions.visibleFlag.set(true);
        //加载群组后发送群聊开始邀请消息
        getView().fetchGroup2(referralId
                ,(status, group, extra) -> {
                    //同步远程自建群信息到本地查询后更新
                    if (group!=null)
                        getView().updateGroupExt(referralId
                                ,parseGroupExt(group.getExtServer()));

                    //作为接收方等待邀请回调
                    canDoReferral=3;
                    // The status was just forced to 3 in this callback, so the label shows the
                    // join text and the next click takes the join branch, even when group came
                    // back null.
                    actions.label.set(getView().getReferralStatus(canDoReferral));
                    actions.visibleFlag.set(false);
                });
    }

    private GroupExtEntity parseGroupExt(String extServer) {
        // A null extension string yields null, which is passed on to updateGroupExt as it is.
        if (extServer!=null)
            return new GsonHelper().fromJson(extServer,GroupExtEntity.class);
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_common_friends;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
