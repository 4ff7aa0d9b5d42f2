/*
 * Shows the friend list screen with a tab strip whose titles come from a string array, a top menu
 * for adding a friend or starting a group chat, and a first-run highlight guide. Tab clicks and
 * friend-change events from IM are forwarded to FriendListViewModel, which calls back into this
 * activity through the FriendListView methods. Top function items registered through addItem are
 * kept in a list and receive every NotifyMessage posted on the EventBus, starting from the
 * tip-point flag passed in the launch intent. The EventBus and IM subscriptions are opened during
 * creation and both are closed in onDestroy.
 */
package com.alretix.vein.ui.friends.list;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.FriendChanged;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.ui.chat.groupchooser.ChatChooseMemberActivity;
import com.alretix.vein.ui.detail.friend.friendlist.ContactFriendActivity;
import com.alretix.vein.ui.detail.friend.friendlist.PlatformFriendActivity;
import com.alretix.vein.ui.friends.friendtag.FriendTagActivity;
import com.alretix.vein.ui.friends.newfriend.FriendNewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideFactory;
import unnamed.FriendListView;
import unnamed.FriendListViewModel;
import unnamed.TopFunctionItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.ListItem;
import unnamed.PopupDialogFactory;
import unnamed.BaseItem;
import unnamed.ContactsBinding;

public class FriendListActivity extends BaseActivity implements FriendListView {


    /**
     * Builds the launch intent; the flag is stored under the same key that parseIntent reads back,
     * so the caller decides whether the new-friend red dot starts visible.
     */
    public static Intent newIntent(Context context, boolean isShowTipPoint) {
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("key_is_show_tip_point", isShowTipPoint);
        return intent;
    }

    /**
     * Created with this activity as its view, so the view model calls back into the FriendListView
     * methods below; getViewModel hands this same instance to the base class.
     */
    private final FriendListViewModel viewModel = new FriendListViewModel(this);
    /**
     * Every top function item passed to addItem, kept for the life of the activity so each
     * NotifyMessage can be pushed to it.
     */
    private List<TopFunctionItem> listeners = new ArrayList<>();
    private IMObserver<FriendChanged> friendChangedObserver;
    // 显示新的朋友上方小红点
    private boolean showTipPoint;
    /**
     * Built on the first showAddMenu call and reused afterwards, so the menu rows and window
     * placement are set up only once.
     */
    private PopupDialog menuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it EventBus would keep delivering
        // NotifyMessage to a destroyed activity.
        EventBus.getDefault()
                .register(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra reads as false, so the red dot stays hidden unless the launcher asked
        // for it.
        showTipPoint = getIntent().getBooleanExtra("key_is_show_tip_point", false);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        ContactsBinding b = (ContactsBinding) binding;
        // Each string in the array becomes one tab, in array order; both icon getters return 0, so
        // the strip shows titles only.
        String tabs[] = getResources().getStringArray(R.array.friend_type);
        ArrayList<CustomTabEntity> entity = new ArrayList<>();
        for (String tab : tabs) {
            entity.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tab;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        b.tabLayout.setTabData(entity);
        b.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The selected index, counting from 0 in array order, goes unchanged to the view
                // model.
                viewModel.setTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onPostCreate() {
        // The lambda is kept in friendChangedObserver because onDestroy must pass this same object
        // with false to stop observing.
        IM.getInstance()
                .observeFriendChanged(this.friendChangedObserver = (changed) -> {
                    // Only events that carry added or updated friends trigger a reload; an event
                    // whose list is null is ignored.
                    if (changed.getAddedOrUpdatedFriends() != null) {
                        viewModel.reloadCurrent();
                    }
                }, true);
    }

    @Subscribe
    public void onEventMainThread(NotifyMessage message) {
        if (message != null) {
            // Every registered item gets the message; the flag is read inside the loop, so with no
            // items registered it keeps its old value, and items added later through addItem start
            // from whatever value it holds.
            for (TopFunctionItem listener : listeners) {
                listener.onMessage(message);
                showTipPoint = message.isShowTipPoint();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same observer reference registered in onPostCreate is passed with false here.
        IM.getInstance()
                .observeFriendChanged(friendChangedObserver, false);
        EventBus.getDefault()
                .unregister(this);
    }

    @Override
    public void showAddMenu() {
        // Lazy creation: later calls skip straight to the show check at the end.
        if (null == menuDialog) {
            menuDialog = PopupDialogFactory.createStyledPopup(this, R.style.MenuDialog);
            // The width 300 is in pixels; the height wraps the two rows.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(300, FrameLayout.LayoutParams.WRAP_CONTENT);
            List<ListItem> dataList = new ArrayList<>();
            // Two rows, add friend and start group chat; each click dismisses the dialog before
            // opening its screen so the menu is not left open behind it.
            BaseItem item1 = new BaseItem(this);
            BaseItem item2 = new BaseItem(this);
            item1.text.set(getString(R.string.menu_add_friend));
            item2.text.set(getString(R.string.menu_create_group));
            //添加朋友
            item1.setOnOptionClickListener(() -> {
                menuDialog.dismiss();
                openNewFriends();
            });
            //发起群聊
            item2.setOnOptionClickListener(() -> {
                menuDialog.dismiss();
                openChooseMember();
            });
            dataList.add(item1);
            dataList.add(item2);
            menuDialog.setHeaderItems(dataList);
            menuDialog.setLayoutParams2(layoutParam);

            Window window = menuDialog.getWindow();
            if (null != window) {
                // Anchors the popup at the top end; y pushes it down by the toolbar height so it
                // sits below the toolbar, and x moves it 40 pixels in from the end edge.
                window.setGravity(Gravity.TOP | Gravity.END);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.y = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
                layoutParams.x = 40;
            }
        }
        // Avoids calling show on a dialog that is already visible when the menu is requested
        // again.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    @Override
    public void openNewFriends() {
        //清除FriendListActivity中的NewFriend小红点
        EventBus.getDefault().post(new NotifyMessage(1, null, false));
        startActivity(FriendNewActivity.newIntent(this));
    }

    @Override
    public String getFirstFunctionName() {
        return getString(R.string.title_new_friend);
    }

    @Override
    public String getSecondFunctionName() {
        return getString(R.string.title_tag);
    }

    @Override
    public void openPlatformFriend(String userId, String phone, String imId) {
        startActivity(PlatformFriendActivity.createIntent(this, userId, phone, imId));
    }

    @Override
    public void openContactFriend(String userId, String phone, String imId) {
        startActivity(ContactFriendActivity.createIntent(this, userId, phone, imId));
    }

    @Override
    public void openFriendTags() {
        startActivity(new Intent(this, FriendTagActivity.class));
    }

    @Override
    public boolean isLoggedIn() {
        // Reads the app-wide login flag at call time, so the answer follows the current session.
        return App.appInitializer.loggedIn;
    }

    @Override
    public void addItem(TopFunctionItem item) {
        listeners.add(item);
        // A new item takes the current flag at once, so one added after a NotifyMessage still
        // shows the current dot state.
        item.showTipPoint.set(showTipPoint);
    }

    @Override
    public void showRefreshTooFrequent() {
        ToastUtil.show(this, R.string.refresh_too_fruquently);
    }

    private void openChooseMember() {
        startActivity(ChatChooseMemberActivity.createIntent(this, 1));
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Runs the guide on every visible call, since alwaysShow is then true; on a hidden call it
        // runs only if the friend_perhaps guide has not been shown yet. Example: isVisible false
        // with the guide already shown makes the condition false and nothing happens.
        if (isVisible || !GuideFactory.isGuideShown(this, "friend_perhaps")) {
            NewbieGuide.with(this)
                    .setLabel("friend_perhaps")
                    .alwaysShow(isVisible)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLightWithOptions(findViewById(R.id.v_height_light), HighLight.Shape.RECTANGLE, GuideFactory.rectGuide())
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.guide_friend_perhaps, R.id.btn_done))
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public int getFriendItemLayout() {
        return R.layout.item_friend;
    }

    @Override
    public int getTopItemLayout() {
        return R.layout.item_friend_top;
    }

    @Override
    public int getTopPlaceholderLayout() {
        return R.layout.item_friend_top_placeholder;
    }
}
