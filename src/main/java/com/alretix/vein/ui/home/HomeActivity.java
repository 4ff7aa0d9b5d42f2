/*
 * Hosts the three main tabs, discover, messages and mine, in a view pager and keeps their badges,
 * login state and first-run guides in step. The launch intent carries a login-change marker that
 * onResume turns into a single notifyLoggedIn or notifyLoggedOut call on App.appInitializer.
 * NotifyMessage events from the EventBus are routed by type to the conversation fragment or the
 * mine view model and also drive the message tab's red dot. IM status changes arrive through
 * onOnlineStatusChanged2, which retries the app login and starts a friend sync, while onResult and
 * onDiscoverGuideDismissed toggle the discover fragment's visibility around guides.
 */
package com.alretix.vein.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.design.app.viewmodel.FragmentViewModel;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.ui.friends.list.FriendListActivity;
import com.alretix.vein.ui.home.conversation.ConversationFragment;
import com.alretix.vein.ui.home.discover.DiscoverFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideFactory;
import unnamed.HomeTabItemViewModel;
import unnamed.HomeView;
import unnamed.AccountSyncViewModel;
import unnamed.MineNavigator;
import unnamed.MinePageNavigator;
import unnamed.MineViewModel;
import unnamed.ImRepository;
import unnamed.DiscoverNavigator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BaseViewModel;
import unnamed.ListItem;
import unnamed.ViewAdapters2;
import unnamed.ResultListener;
import unnamed.HomeTabBinding;

public class HomeActivity extends BaseActivity implements HomeView, ResultListener {

    public static Intent newIntent(@Nullable Context context, boolean changeLogin) {

        Intent intent = new Intent(context, HomeActivity.class);
        // true maps to LOG_IN (1) and false to LOG_OUT (2); with no extra, handleNewIntent reads
        // 0.
        intent.putExtra("loginChanged", changeLogin ? LOG_IN : LOG_OUT);
        return intent;
    }

    private DiscoverFragment discoverFragment;
    private ConversationFragment conversationFragment;
    private final AccountSyncViewModel viewModel = new AccountSyncViewModel(this);
    private final MineViewModel mineViewModel = new MineViewModel(this);
    private HomeTabItemViewModel messageTab;
    //初始化值(cold login 时loginChangedType == 0,不执行appInitializer.notifyLoggedIn())
    private int loginChangedType;
    private static final int LOG_IN = 1;
    private static final int LOG_OUT = 2;
    private boolean showTipPoint = false;
    /**
     * Static, so the login retry count survives this activity being recreated;
     * onOnlineStatusChanged2 resets it once the app is logged in.
     */
    private static int retryCount = 0;
    private HomeTabItemViewModel mineTab;
    private View publishTabView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return true;
    }

    @Override
    protected boolean isChatEnabled() {
        return false;
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        // Each new intent replaces the pending login change; the value is acted on only in
        // onResume.
        loginChangedType = intent.getIntExtra("loginChanged", 0);
        // A fresh login closes a still-open kick-out dialog so it does not stay over the new
        // session.
        if (loginChangedType == LOG_IN && kickOutDialog != null && kickOutDialog.isShowing())
            kickOutDialog.dismiss();
        // On every new intent the view model's status goes to 0 and the discover fragment selects
        // its first tab.
        viewModel.status.set(0);
        discoverFragment.selectTab(0);
        // 普通引导显示结束，回调当前Activity
        if (intent.getBooleanExtra("key_guide_result_type", false)) {
            onVisibilityChanged(true);
        }
    }

    @Override
    @NonNull
    protected BaseViewModel getRequestHandler() {
        return viewModel;
    }


    @Override
    protected void onBindingCreated(ViewDataBinding binding) {

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(discoverFragment = DiscoverFragment.newInstance(this));
        fragments.add(conversationFragment = ConversationFragment.newInstance(this));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_mine, (FragmentViewModel) mineViewModel));
        List<ListItem> items = new ArrayList<>();
        items.add(new HomeTabItemViewModel(this, 1));
        items.add(messageTab = new HomeTabItemViewModel(this, 2));
        items.add(mineTab = new HomeTabItemViewModel(this, 3));

        HomeTabBinding b = (HomeTabBinding) binding;
        // A page limit equal to the fragment count, 3, keeps every page loaded while switching
        // tabs.
        b.viewPager.setOffscreenPageLimit(fragments.size());
        ViewAdapters2.setupPager(b.viewPager, getSupportFragmentManager(), fragments, null);
        ViewAdapters2.setupTabs(b.tbHome, b.viewPager, items);

        TabLayout.Tab tab;
        // Tab 1 is the messages tab; the touch handler is attached to the custom view's parent,
        // the whole tab container.
        if ((tab = b.tbHome.getTabAt(1)) != null && tab.getCustomView() != null) {
            View tabView = (View) tab.getCustomView()
                    .getParent();
            tabView.setOnTouchListener((v, event) -> {
                // On release, a logged-in user gets a normal click and the event passes on; a
                // logged-out user triggers close() and the event is consumed, so the tab is not
                // selected.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (App.appInitializer.loggedIn) {
                        v.performClick();
                        return false;
                    }
                    close();
                    return true;
                }
                return false;
            });
        }
        // The last tab's container is kept as the first highlight target in showPublishGuide. It
        // stays null if the tab or its custom view is missing.
        if ((tab = b.tbHome.getTabAt(b.tbHome.getTabCount() - 1)) != null && tab.getCustomView() != null) {
            publishTabView = (View) tab.getCustomView()
                    .getParent();
        }
    }

    @Override
    protected void onPostCreate() {
        EventBus.getDefault()
                .register(this);
        this.registerActivity(this);
        this.addResultListener(this);
        // The saved user id and phone are copied into App's static fields on each creation; either
        // is null if it was never saved.
        SharedPreferences sharedPreferences = getSharedPreferences("sp_account", MODE_PRIVATE);
        App.userId = sharedPreferences.getString("save_user_id", null);
        App.phone = sharedPreferences.getString("save_phone", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the chatting-account flag each time this screen comes to the front.
        IM.getInstance()
                .setChattingAccount(false);
        mineViewModel.refreshUser();
        // The marker is consumed once and reset to 0, so later resumes do not notify again.
        // Example: newIntent(ctx, true) stores 1, the first onResume calls notifyLoggedIn and
        // later resumes fall to default.
        switch (loginChangedType) {
            case LOG_IN:
                App.appInitializer.notifyLoggedIn();
                loginChangedType = 0;
                break;
            case LOG_OUT:
                App.appInitializer.notifyLoggedOut();
                loginChangedType = 0;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterActivity();
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NotifyMessage message) {
        // getType can be null, and switching on a null boxed value would throw, so such messages
        // are dropped first.
        if (null == message || null == message.getType())
            return;
        switch (message.getType()) {
            case 1:
                conversationFragment.onNotifyMessage(message);
                showTipPoint = message.isShowTipPoint();
                // The flag is kept for openFriendList and the mine navigator's hasUnread; the tab
                // dot additionally needs IM to be logged in.
                messageTab.selected
                        .set(App.appInitializer.imLoggedIn && showTipPoint);
                break;
            case 2:
            case 3:
            case 4:
                mineViewModel.onNotify(message);
                break;
            case 5:
                conversationFragment.onNotifyMessage(message);
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the launcher instead of finishing, so this activity stays in its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void onOnlineStatusChanged2() {
        Log.w("IM_TEST", "onOnlineStatusChanged(), isInitLogin = " + App.appInitializer.hasStatusEvent + ", isIMLogin = " + App.appInitializer.imLoggedIn
                + ", isLogin = " + App.appInitializer.loggedIn);
        // Retries the app login only while IM is logged in but the app is not, at most twice.
        // Example: starting at 0, two such status events call login and raise the count to 2; a
        // third does nothing until a logged-in event resets it.
        if (retryCount < 2 && !App.appInitializer.loggedIn && App.appInitializer.imLoggedIn) {
            viewModel.login();
            retryCount++;
        }
        // Starts a friend sync only when logged in, no sync is running and friends are not yet
        // synced.
        if (App.appInitializer.loggedIn && !App.appInitializer.syncing && !App.appInitializer.friendsSynced)
            viewModel.syncFriends();
        if (App.appInitializer.loggedIn) {
            retryCount = 0;
        }
    }

    @Override
    public String getTabName(int id) {
        switch (id) {
            case 1:
                return getString(R.string.tab_home_discover);
            case 2:
                return getString(R.string.tab_home_message);
            case 3:
                return getString(R.string.tab_home_mine);
        }
        // An unknown id gets an empty name here and 0 from getTabIcon.
        return "";
    }

    @Override
    public int getTabIcon(int id) {
        switch (id) {
            case 1:
                return R.drawable.selector_tab_home_discover;
            case 2:
                return R.drawable.selector_tab_home_message;
            case 3:
                return R.drawable.selector_tab_home_mine;
        }
        return 0;
    }

    @Override
    public void updateMessageBadge() {
        // With IM logged out the badge text and dot are cleared; otherwise only the text is
        // updated, and the dot keeps the state the last NotifyMessage set.
        if (!App.appInitializer.imLoggedIn) {
            messageTab.title.set(null);
            messageTab.selected
                    .set(false);
        } else {
            int unreadCount = IM.getInstance()
                    .getUnreadMessageCount();
            String unreadCountStr = Conversation.getUnreadCountText(unreadCount);
            messageTab.title.set(unreadCountStr);
        }
    }

    @Override
    public void openFriendList() {
        startActivity(FriendListActivity.newIntent(this, showTipPoint));
    }

    @Override
    public DiscoverNavigator getDiscoverNavigator() {
        return this.discoverFragment;
    }

    @Override
    public MineNavigator getMineNavigator() {
        // Each call builds a new navigator; setTipVisible drives the mine tab's dot and hasUnread
        // reports the flag from the last type-1 message.
        return new MinePageNavigator(this) {

            @Override
            public void setTipVisible(boolean visibility) {

                mineTab.selected
                        .set(visibility);
            }

            @Override
            public boolean hasUnread() {
                return showTipPoint;
            }
        };
    }

    @Override
    public ImRepository getImRepository() {
        return this.conversationFragment;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibility) {
        // Both the guide-result intent in handleNewIntent and onResult route here; the value goes
        // to the discover fragment unchanged.
        discoverFragment.setNeedVisible(isVisibility);
    }

    @Override
    public void showPublishGuide() {
        HighlightOptions circleGuide = GuideFactory.circleGuide();
        // Two pages: first the last tab's container, then v_guide_publish, both circled;
        // alwaysShow(true) shows them on every call.
        NewbieGuide.with(this)
                .setLabel("publish_mine")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(publishTabView, HighLight.Shape.CIRCLE, circleGuide)
                        .setLayoutRes(R.layout.guide_home_publish2, R.id.v_dismiss)
                        .setEverywhereCancelable(false))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(findViewById(R.id.v_guide_publish), HighLight.Shape.CIRCLE, circleGuide)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.guide_home_publish3, R.id.v_dismiss))
                .setOnPageChangedListener(position -> {
                    // Moving to the second page clicks the last tab, switching the pager before
                    // the second highlight.
                    if (position == 1)
                        publishTabView.performClick();
                })
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        // Removing the guide notifies a navigator freshly built by
                        // getMineNavigator.
                        getMineNavigator().onGuideDismissed();
                    }

                    @Override
                    public void onShowed(Controller controller) {

                    }
                })
                .show();
    }

    /**
     * This flag stops repeated onVisibilityChanged(false) calls while a guide is up.
     * onDiscoverGuideDismissed resets it.
     */
    private boolean guideShowing = false;

    @Override
    public void onResult(boolean visibility) {
        // Only the first visible result while no guide is showing hides the discover fragment;
        // repeats are ignored until onDiscoverGuideDismissed clears the flag.
        if (visibility && !guideShowing) {
            // 普通引导显示当前Activity不可见，传递给当前Activity
            guideShowing = true;
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onDiscoverGuideDismissed() {
        guideShowing = false;
    }
}
