/*
 * Drives the invite-friends screen. init requests the user's invite code and invited friends,
 * shows the code in an observable field, and fills a list with one row per invited friend. Each of
 * the three share methods builds ShareSDK parameters from the view's share texts plus the loaded
 * code, attaches a listener that only logs the outcome, and shares to one platform. refresh reruns
 * the load and clears the loading flag.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsEntity;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteFriendsViewModel extends BaseViewModel<InviteFriendsView> implements ActivityViewModel {
    /**
     * Replaced wholesale on each successful load whose response includes an invited-friend list.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();
    /**
     * Written only by refresh, which sets it to false.
     */
    public final ObservableFieldNotify<Boolean> loading = new ObservableFieldNotify<>();
    /**
     * Stays null until the first successful load; the share titles treat null as no code.
     */
    public final ObservableField<String> inviteCode = new ObservableField<>();

    public InviteFriendsViewModel(InviteFriendsView view) {
        super(view);
    }

    @Override
    public void init() {
        loadInviteCode();
    }

    /**
     * Sends App.userId; entityCallback reads the response as a single InviteFriendsEntity.
     */
    private void loadInviteCode() {
        getView().requestHttpTyped(InviteFriendsEntity.class, InviteFriendsService.getInviteCodeData(App.userId))
                .entityCallback(this::onInviteCodeLoaded);
    }

    /**
     * Only SUCCESS is handled. The code is set before the friend check, so a response without
     * friends still updates the code and keeps the old rows.
     */
    private void onInviteCodeLoaded(ResultEnum rs, InviteFriendsEntity data, String errMsg) {
        switch (rs) {
            case SUCCESS:
                inviteCode.set(data.getInviteCode());
                if (data.getInvitedFriend() != null) {
                    List<ListItem> listItems = buildInvitedFriendItems(data.getInvitedFriend());
                    items.setAll(listItems);
                }
                break;
        }
    }

    /**
     * Wraps each invited friend in a row, in response order.
     */
    private List<ListItem> buildInvitedFriendItems(List<InviteFriendsEntity.InvitedFriend> data) {
        List<ListItem> listItems = new ArrayList<>();
        for (InviteFriendsEntity.InvitedFriend friend : data) {
            listItems.add(new InvitedFriendItemViewModel(getView(), friend));
        }
        return listItems;
    }

    /**
     * The title is the view's title with the code appended directly, e.g. "Join " plus "K7Q2"
     * gives "Join K7Q2". Text, link and image come straight from the view, and SHARE_WEBPAGE marks
     * the share as a link.
     */
    public void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Before the code loads, the title is shared without it.
        shareParams.setTitle(getView().getShareTitle() + (inviteCode.get() != null ? inviteCode.get() : ""));
        shareParams.setText(getView().getShareText());
        shareParams.setUrl(getView().getShareUrl());
        shareParams.setImageUrl(getView().getShareImageUrl());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // ShareSDK looks up the platform by its NAME constant; share then sends these parameters
        // and reports to the listener.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // A new listener is attached on every call; each callback only logs, and errors also go to
        // ErrorLogger.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        wechat.share(shareParams);
    }


    /**
     * Same title rule as the WeChat share, but the link goes through setTitleUrl and no share type
     * is set.
     */
    public void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(getView().getShareTitle() + (inviteCode.get() != null ? inviteCode.get() : ""));
        shareParams.setText(getView().getShareText());
        shareParams.setTitleUrl(getView().getShareUrl());
        shareParams.setImageUrl(getView().getShareImageUrl());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        qq.share(shareParams);
    }

    /**
     * Same parameters as shareToWechat, sent to the WechatMoments platform instead.
     */
    public void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(getView().getShareTitle() + (inviteCode.get() != null ? inviteCode.get() : ""));
        shareParams.setText(getView().getShareText());
        shareParams.setUrl(getView().getShareUrl());
        shareParams.setImageUrl(getView().getShareImageUrl());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                ErrorLogger.log(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        wechat.share(shareParams);
    }


    /**
     * The load is asynchronous, so loading is cleared and notified right away, before the response
     * arrives.
     */
    public final void refresh() {
        loadInviteCode();
        loading.setValueAndNotify(false);
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum cycle) {
        LifeCycleDispatcher.dispatch(this, cycle);
    }
}
