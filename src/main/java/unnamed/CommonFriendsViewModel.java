/*
 * Loads the friends two users share with one HTTP request when init runs, and turns each returned
 * entity into a CommonFriendItemViewModel in the bindable items list. The item models share this
 * page's GroupChatView, and lifecycle events are forwarded to LifeCycleDispatcher.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.CommonFriendEntity;
import com.alretix.vein.model.common.FriendService;

import java.util.List;

/**
 * 共同好友列表ViewModel
 */
public class CommonFriendsViewModel extends BaseViewModel<GroupChatView> implements ActivityViewModel {

    public final ItemList<ListItem> items=new ItemArrayList<>();//共同好友列表
    private final String otherUserId;//查看Id
    private final String userId;//用户Id

    public CommonFriendsViewModel(GroupChatView view, String otherUserId, String userId) {
        super(view);
        this.otherUserId=otherUserId;
        this.userId=userId;
    }

    /**
     * 加载共同好友
     */
    @Override
    public void init() {
        super.init();
        // The fixed arguments 1 and 30 are sent as given; this class makes no follow-up request.
        getView().requestHttpTyped(CommonFriendEntity.class
                ,FriendService.getCommonFriends(userId,otherUserId,1,30))
                .listCallback((result, friends, message) -> onFriendsLoaded(result, friends));
    }

    private void onFriendsLoaded(ResultEnum result, List<CommonFriendEntity> friends) {
        if (result==ResultEnum.SUCCESS){
            ItemList<ListItem> commonFriends=new ItemArrayList<>();
            for (CommonFriendEntity friend : friends) {
                // userId is passed as the item's source, which the item forwards when it creates a
                // referral chat.
                commonFriends.add(new CommonFriendItemViewModel(getView(),friend, userId));
            }
            // An empty result leaves the previous items in place, and a non-success result is
            // ignored.
            if (!CommonUtils.isEmptyList(commonFriends))
                items.setAll(commonFriends);
        }
    }


    /*Activity LifeCycle*/
    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this,lifeCycle);
    }


}
