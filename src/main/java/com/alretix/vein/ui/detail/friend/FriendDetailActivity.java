/*
 * Shows one person's profile in three swipeable pages, abilities, needs and info, under a tab row.
 * The activity is the view callback for the detail, ability-list, need-list and info view models.
 * The ids from the intent are stored by parseIntent and used by getViewModel and onBindingCreated.
 * When the person loads, the listener keeps the FriendEntity, and onFriendLoaded passes the loaded
 * ids to the ability and need pages and recomputes whether tabs are editable. sendGreeting opens
 * AddFriendActivity with request 100, and a successful reply is passed up as this screen's own
 * RESULT_OK.
 */
package com.alretix.vein.ui.detail.friend;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.CommonFriendsActivity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbilityDetailBinding3;
import unnamed.AbilityListView;
import unnamed.AbilityListViewModel;
import unnamed.BaseItem;
import unnamed.CommonUtils;
import unnamed.FriendDetailView;
import unnamed.FriendDetailViewModel;
import unnamed.FriendInfoView;
import unnamed.FriendInfoViewModel;
import unnamed.GroupSettingViewModel;
import unnamed.NeedSearchView;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.NeedListViewModel;
import unnamed.PopupDialogFactory;
import unnamed.SelectableItemViewModel;
import unnamed.ShareHelper;
import unnamed.StatusBarUtils;
import unnamed.SubtitleItem;
import unnamed.ToastUtil;
import unnamed.ViewAdapters2;

public class FriendDetailActivity extends BaseActivity implements AbilityListView, FriendDetailView, FriendInfoView, NeedSearchView {
    private FriendDetailViewModel viewModel;
    private String userId;
    private String phone;
    private String imId;
    /**
     * Null until the view model's listener delivers the loaded friend. sendGreeting and the info
     * page both depend on it.
     */
    private FriendEntity friendEntity;
    private AbilityListViewModel abilityFragment;
    private NeedListViewModel needFragment;
    private FriendInfoViewModel infoPage;
    private PopupDialog shareDialog;
    private PopupDialog callDialog;
    /**
     * One tab model per page, with indices matching the fragment order in onBindingCreated: 0
     * abilities, 1 needs, 2 info. Entries stay null until then, which is why updateTabStates
     * checks each one.
     */
    private SelectableItemViewModel[] tabs = new SelectableItemViewModel[3];

    /**
     * Opens by IM id alone: userId, phone and title are null, and isFromAddRequest is false.
     */
    public static Intent createIntent(Context context, String imId, boolean isFromPersonChat) {
        return createIntent(context, null, null, imId, null, false, isFromPersonChat);
    }

    public static Intent createIntent(Context context, String userId, String phone, String imId) {
        return createIntent(context, userId, phone, imId, null);
    }

    public static Intent createIntent(Context context, String userId, String phone, String imId, String title) {
        return createIntent(context, userId, phone, imId, title, false);
    }

    public static Intent createIntent(Context context, String userId, String phone, String imId, boolean isFromAddRequest) {
        return createIntent(context, userId, phone, imId, null, isFromAddRequest);
    }

    public static Intent createIntent(Context context, String userId, String phone, String imId, String title, boolean isFromAddRequest) {
        return createIntent(context, userId, phone, imId, title, isFromAddRequest, false);
    }

    /**
     * Every other overload ends here. Absent values become null extras or false flags, and
     * getViewModel reads the flags back with false as the default.
     */
    public static Intent createIntent(Context context, String userId, String phone, String imId, String title, boolean isFromAddRequest, boolean isFromPersonChat) {
        Intent intent = new Intent(context, FriendDetailActivity.class);

        intent.putExtra("key_query_user_id", userId);
        intent.putExtra("key_query_im_id", imId);
        intent.putExtra("key_query_phone", phone);
        intent.putExtra("key_title", title);
        intent.putExtra("key_is_form_add_request", isFromAddRequest);
        intent.putExtra("key_is_form_person_chat", isFromPersonChat);

        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // These fields feed the view model and the ability and need pages. onFriendLoaded later
        // replaces them with the loaded values.
        userId = intent.getStringExtra("key_query_user_id");
        phone = intent.getStringExtra("key_query_phone");
        imId = intent.getStringExtra("key_query_im_id");
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Built once and reused. It reads the userId, phone and imId fields that parseIntent
        // fills, so parseIntent has to have run first.
        if (viewModel == null) {
            Intent args = getIntent();
            String oldRemark = args.getStringExtra("key_title");
            boolean isP2PChat = args.getBooleanExtra("key_is_form_person_chat", false);
            viewModel = new FriendDetailViewModel(this, App.userId, userId, phone, imId, isP2PChat, args.getBooleanExtra("key_is_form_add_request", false));
            // The optional title extra becomes the starting remark and may be null.
            viewModel.setRemark(oldRemark);
            // Stores the loaded friend for sendGreeting and for the info page's getFriend. It also
            // pushes the friend to the info page directly if that page already exists.
            viewModel.setListener(friend -> {
                friendEntity = friend;
                if (infoPage != null) infoPage.bindFriend(friend);
            });
        }
        return viewModel;
    }

    @Override
    protected void setupWindow() {
        StatusBarUtils.setFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        // If a light status bar cannot be set, a fixed status bar colour is applied instead.
        if (!StatusBarUtils.setLightStatusBar(this, true)) {
            StatusBarUtils.setStatusBarColor2(this, 0x55000000);
        }
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        List<Fragment> fragments = new ArrayList<>();

        abilityFragment = new AbilityListViewModel(this, userId, phone, imId);
        fragments.add(CommonFragment.newInstance(R.layout.fragment_friend_ability, abilityFragment));
        needFragment = new NeedListViewModel(this, userId, imId);
        fragments.add(CommonFragment.newInstance(R.layout.fragment_friend_need, needFragment));
        // getFriend reads the field on every call, so this page sees a friend that loads after the
        // page was created.
        infoPage = new FriendInfoViewModel(this) {
            @Override
            public FriendEntity getFriend() {
                return friendEntity;
            }
        };
        fragments.add(CommonFragment.newInstance(R.layout.fragment_friend_info, infoPage));

        List<ListItem> tabItems = new ArrayList<>();
        tabs[0] = new SelectableItemViewModel(this, 0);
        tabs[1] = new SelectableItemViewModel(this, 1);
        tabs[2] = new SelectableItemViewModel(this, 2);
        tabItems.add(tabs[0]);
        tabItems.add(tabs[1]);
        tabItems.add(tabs[2]);

        AbilityDetailBinding3 b = (AbilityDetailBinding3)binding;
        // The limit equals the page count of three, so the ViewPager keeps all pages alive instead
        // of rebuilding them on swipe.
        b.viewPager.setOffscreenPageLimit(fragments.size());
        ViewAdapters2.setupPager(b.viewPager, getSupportFragmentManager(), fragments, null);
        ViewAdapters2.setupTabs(b.tabLayout, b.viewPager, tabItems);
        b.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one tab ends up selected, the one at the new page index. For example,
                // swiping to page 1 selects tabs[1] and clears tabs[0] and tabs[2].
                switch (position) {
                    case 0:
                        tabs[0].setSelected(true);
                        tabs[1].setSelected(false);
                        tabs[2].setSelected(false);
                        break;
                    case 1:
                        tabs[0].setSelected(false);
                        tabs[1].setSelected(true);
                        tabs[2].setSelected(false);
                        break;
                    case 2:
                        tabs[0].setSelected(false);
                        tabs[1].setSelected(false);
                        tabs[2].setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs now that the tabs exist, because onFriendLoaded may already have run while the
        // array held only nulls.
        updateTabStates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request 100, the friend request started by sendGreeting, is
        // acted on. This screen then reports RESULT_OK to its own caller.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                setResult(RESULT_OK);
                break;
        }
    }


    @Override
    public void startChat(String friendUserId) {
        startActivity(ChatP2PActivity.createIntent(this, friendUserId));
    }

    @Override
    public void showChatRefused() {
        ToastUtil.show(this, R.string.temp_chat_refused);
    }

    @Override
    public void sendGreeting(String greeting) {
        // Does nothing until the friend has loaded, because AddFriendActivity needs the entity.
        if (friendEntity == null) return;
        String content = null;
        // A non-empty greeting is wrapped in the add_friend_content template. Otherwise null is
        // passed and AddFriendActivity leaves its message unset.
        if (!TextUtils.isEmpty(greeting)) {
            content = getString(R.string.add_friend_content, greeting);
        }
        startActivityForResult(AddFriendActivity.createIntent(this, friendEntity, content), 100);
    }

    @Override
    public void confirmFriendRequest() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFriendLoaded(String userId, String phone, String imId) {
        // Replaces the intent ids with the loaded ones and refreshes both list pages. Each page is
        // skipped if onBindingCreated has not created it yet.
        this.userId = userId;
        this.phone = phone;
        this.imId = imId;
        if (abilityFragment != null)
            abilityFragment.updateParams(userId, phone, imId);
        if (needFragment != null)
            needFragment.setQuery(userId, imId);
        updateTabStates();
    }

    public void updateTabStates() {
        // With no user id yet, the tabs keep their current state. Tabs become editable only when
        // the shown user is the signed-in one, meaning userId equals App.userId.
        if (CommonUtils.isEmptyString(userId)) return;
        boolean editable = userId.equals(App.userId);
        for (SelectableItemViewModel item : tabs) if (item != null) item.setEditable(editable);
    }

    @Override
    public void showImages(String[] url) {
        startActivity(SimpleGalleryActivity.createIntent(this, url));
    }

    @Override
    public ShareHelper getShareHelper() {
        return new ShareHelper(this);
    }

    @Override
    public void callFriend(String phone, String userId, String imId) {
        // Only userId and imId are forwarded, and the phone argument is ignored.
        startActivity(CommonFriendsActivity.createIntent(this, userId, imId));
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.friend_keep_secret);
    }

    @Override
    public void showPhones(String mobile, String bindMobile) {
        // The dialog is built on the first call only, with a fixed title item followed by the two
        // numbers. Later calls show it again with the numbers from that first call. Tapping a
        // number only dismisses the dialog.
        if (callDialog == null) {
            callDialog = PopupDialogFactory.createPopup(this);
            addDialogs(callDialog);

            ItemList<ListItem> options = new ItemArrayList<>();
            callDialog.setListItems(options);

            SubtitleItem title = new SubtitleItem(this, null);
            title.title.set("\u70b9\u51fb\u62e8\u6253\u7535\u8bdd");
            options.add(title);

            BaseItem mobile1 = new BaseItem(this);
            mobile1.text.set(mobile);
            mobile1.setOnOptionClickListener(() -> callDialog.dismiss());
            options.add(mobile1);

            BaseItem mobile2 = new BaseItem(this);
            mobile2.text.set(bindMobile);
            mobile2.setOnOptionClickListener(() -> callDialog.dismiss());
            options.add(mobile2);
        }
        callDialog.show();
    }

    @Override
    public void setShareTitle(String name) {
        // Uses the same build-once pattern: a bottom popup holding one share item made with the
        // name from the first call.
        if (shareDialog == null) {
            shareDialog = PopupDialogFactory.createBottomPopup(this);
            addDialogs(shareDialog);
            ItemList<ListItem> items = new ItemArrayList<>();
            items.add(new GroupSettingViewModel(this, name));
            shareDialog.setListItems(items);
        }
        shareDialog.show();
    }

    @Override
    public String getShareText(String friendName) {
        // friendName fills the friend_share_content format string.
        String content = getString(R.string.friend_share_content, friendName);
        return content;
    }

    @Override
    public String getOwnerId() {
        // Supplies the friend_no_ability string resource.
        return getString(R.string.friend_no_ability);
    }

    @Override
    public void openAbility(String id) {
        startActivity(AbilityDetailActivity.buildIntent(this, id));
    }

    @Override
    public String getText() {
        // Supplies the friend_no_need string resource.
        return getString(R.string.friend_no_need);
    }

    @Override
    public void showHint(String id) {
        startActivity(NeedDetailActivity.newIntent(this, id));
    }

    /**
     * This getter and the ones after it give the shared view models the item layouts for this
     * screen's lists, tabs and share dialog.
     */
    @Override
    public int getNeedItemLayout() {
        return R.layout.item_friend_need;
    }

    @Override
    public void showPhone(String phone) {

    }

    @Override
    public int getChatLevel() {
        return R.layout.item_friend_detail_tab;
    }

    @Override
    public int getLayoutId3() {
        return R.layout.item_friend_ability;
    }

    @Override
    public int getShareItemLayout() {
        return R.layout.item_dialog_share;
    }
}
