/*
 * Shows one ability's detail page and carries out the AbilityDetailView callbacks by opening other
 * screens: friend detail, gallery, chat, order placement, common friends, add friend and leave
 * message. A two-tab pager lists messages and evaluations, each backed by its own
 * AbilityCommentListViewModel, and listeners on those lists and on the ability view model rewrite
 * the tab titles with counts. When opened by the owner (extra "key_user_self"), a first-use guide
 * points at the more button and a bottom menu offers edit, take down and delete. Take down and
 * delete post to MyPublishService and finish with RESULT_OK. onBindingCreated registers a listener
 * on abilityViewModel, so getViewModel must already have created it.
 */
package com.alretix.vein.ui.detail.ability;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.design.ui.viewpager.FragmentPagerAdapter;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.AbilityModel;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.CommonFriendsActivity;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;
import com.alretix.vein.ui.mine.order.buy.OrderPlaceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AbilityCommentListViewModel;
import unnamed.AbilityDetailCallback;
import unnamed.AbilityDetailBinding;
import unnamed.AbilityDetailView;
import unnamed.AbilityDetailViewModel;
import unnamed.AddMessageViewModel;
import unnamed.BaseItem;
import unnamed.DialogCallbacks;
import unnamed.GroupSettingViewModel;
import unnamed.GuideFactory;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PopupDialogFactory;
import unnamed.ShareHelper;
import unnamed.TabLayoutNotifier;
import unnamed.TextDialogBuilder;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;
import unnamed.ViewAdapters;

/** 技能详情 */
public class AbilityDetailActivity extends BaseActivity implements AbilityDetailView {

    /**
     * Each dialog is created on first use and then reused, so later calls only show it again.
     */
    private PopupDialog shareDialog;
    private PopupDialog abilityMenuDialog;
    private PopupDialog soldOutDialog;
    private PopupDialog deleteDialog;

    private AbilityDetailViewModel abilityViewModel;
    private AbilityCommentListViewModel messageViewModel;
    /**
     * Read from the "ability_id" extra in parseIntent; the view models and the take-down and
     * delete requests all use it, so it must be set before any of them is built.
     */
    private String abilityId;

    /** 获取跳转请求 */
    public static Intent buildIntent(Context context, String id) {
        // Opens the page as a viewer: "key_user_self" is false, so the owner guide never appears.
        return buildIntent(context, id, false);
    }

    public static Intent buildIntent(Context context, String id, boolean self) {
        Intent intent = new Intent(context, AbilityDetailActivity.class);
        intent.putExtra("ability_id", id);
        // onVisibilityChanged reads this flag to decide whether the owner guide is shown.
        intent.putExtra("key_user_self", self);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ability_detail;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        abilityId = intent.getStringExtra("ability_id");
    }

    @Override
    public String getLevelText(Integer mark) {
        // Scores are grouped in pairs into five levels; for example, 7 or 8 gives the "satisfied"
        // text. Any value outside 1–10 gives an empty string, and a null mark throws
        // NullPointerException when it is unboxed for the switch.
        switch (mark) {
            case 1:
            case 2:
                return getString(R.string.comment_terrible);
            case 3:
            case 4:
                return getString(R.string.comment_dissatisfied);
            case 5:
            case 6:
                return getString(R.string.comment_general);
            case 7:
            case 8:
                return getString(R.string.comment_satisfied);
            case 9:
            case 10:
                return getString(R.string.comment_excellent);
            default:
                return "";
        }
    }

    @Override
    public int getCommentItemLayout() {
        return R.layout.item_ability_message_comment;
    }

    @Override
    public String getMessageMeText() {
        return getString(R.string.message_me);
    }

    @Override
    public void replyTo(String id, String name, String phone) {
        // replyTo and startChat both open friend detail; only startChat also passes the extra
        // value.
        startActivity(FriendDetailActivity.createIntent(this, id, name, phone));
    }

    @Override
    public void startChat(String id, String name, String phone, String extra) {
        startActivity(FriendDetailActivity.createIntent(this, id, name, phone, extra));
    }

    @Override
    public void showImages(String[] images) {
        startActivity(SimpleGalleryActivity.createIntent(this, images));
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setFitsSystemWindows(this, true);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        AbilityDetailBinding abilityBinding = (AbilityDetailBinding) binding;
        List tabNames = ToastUtil.getStringList(this, R.array.ability_tab);
        // Fixed-size copy whose entries are replaced when the counts arrive
        List<CharSequence> titleList = Arrays.asList((CharSequence[]) tabNames.toArray(new CharSequence[tabNames.size()]));
        // The order of entries here fixes which tab holds which list and must match titleList.
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match R.array.ability_tab. Index 0 is messages (type 0) and index 1
        // is evaluations (type 1), so the array needs at least two entries.
        messageViewModel = new AbilityCommentListViewModel(this, App.userId, abilityId, AbilityModel.TYPE_COMMENT);
        messageViewModel.setText(getString(R.string.no_message));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_ability_message_comment, messageViewModel));
        AbilityCommentListViewModel commentViewModel = new AbilityCommentListViewModel(this, App.userId, abilityId, AbilityModel.TYPE_EVALUATION);
        commentViewModel.setText(getString(R.string.no_comment));
        fragments.add(CommonFragment.newInstance(R.layout.fragment_ability_message_comment, commentViewModel));
        // The adapter gets titleList itself, so later set() calls on its entries followed by
        // setTitles show the new text.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titleList);
        abilityBinding.pager.setAdapter(pagerAdapter);
        abilityBinding.slideTab.setViewPager(abilityBinding.pager);

        // Keeps the plain names before any count is added, so each update rebuilds from the base
        // name: "Messages" plus " 5" gives "Messages 5", and a later count of 7 gives "Messages 7"
        // rather than "Messages 5 7".
        CharSequence messageTitle = titleList.get(0);
        CharSequence commentTitle = titleList.get(1);

        // All three listeners end in updateTabTitles. The message list passes its own count and
        // reads the evaluation count from commentViewModel. The evaluation list goes through
        // AbilityDetailCallback to refreshTabs. The ability view model passes both counts
        // together.
        messageViewModel.setOnRequestListener(s -> updateTabTitles(abilityBinding.slideTab, pagerAdapter, titleList, messageTitle, s, commentTitle, commentViewModel.getCommentCount()));
        commentViewModel.setOnRequestListener(new AbilityDetailCallback(this, abilityBinding, pagerAdapter, titleList, messageTitle, commentTitle, messageViewModel));
        abilityViewModel.setOnRequestListener((s1, s2) -> updateTabTitles(abilityBinding.slideTab, pagerAdapter, titleList, messageTitle, s1, commentTitle, s2));
    }

    /** The comment tab's count listener (AbilityDetailCallback): the message count is read from messageList. */
    public void refreshTabs(AbilityDetailBinding binding, FragmentPagerAdapter pagerAdapter, List<CharSequence> titleList, CharSequence messageTitle, CharSequence commentTitle, AbilityCommentListViewModel messageList, String count) {
        // Reads the current message count from messageList so that updating the evaluation tab
        // does not clear the message tab's number.
        updateTabTitles(binding.slideTab, pagerAdapter, titleList, messageTitle, messageList.getCommentCount(), commentTitle, count);
    }

    /**
     * Both titles are rewritten on every call, so each caller must pass both counts.
     */
    private void updateTabTitles(SlidingTabLayout slideTab, FragmentPagerAdapter pagerAdapter, List<CharSequence> titleList, CharSequence messageTitle, String s1, CharSequence commentTitle, String s2) {
        // Only the exact string "0" hides the count: "0" leaves "Messages", while "12" gives
        // "Messages 12".
        String count1 = "0".equals(s1) ? "" : " " + s1;
        titleList.set(0, messageTitle + count1);

        String count2 = "0".equals(s2) ? "" : " " + s2;
        titleList.set(1, commentTitle + count2);
        pagerAdapter.setTitles(titleList);
        // runOnUiThread makes sure the tab layout is refreshed on the UI thread, whatever thread
        // the listener that called this runs on.
        runOnUiThread(TabLayoutNotifier.create(slideTab));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the draft held by AddMessageViewModel, which LeaveMessageActivity uses, when this
        // detail screen is destroyed.
        AddMessageViewModel.clearDraft();
    }

    @Override
    public int getShareItemLayout() {
        return R.layout.item_dialog_share;
    }

    @Override
    public void setShareTitle(String title) {
        // The dialog is built only once. The share item keeps the title from the first call, and
        // later calls with another title still show that first one.
        if (shareDialog == null) {
            shareDialog = PopupDialogFactory.createBottomPopup(this);
            addDialogs(shareDialog);

            ItemList<ListItem> itemList = new ItemArrayList<>();
            // The single share entry is built from the title passed on the first call.
            GroupSettingViewModel item = new GroupSettingViewModel(this, title);
            itemList.add(item);
            shareDialog.setListItems(itemList);
        }
        shareDialog.show();
    }

    @Override
    public String getShareText(String title) {
        // The ability title is put into the share string resource as its format argument.
        return getString(R.string.ability_share_content, title);
    }

    @Override
    public ShareHelper getShareHelper() {
        return new ShareHelper(this);
    }

    @Override
    public void showLeaveMessage(String id, String friendName) {
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("friend_name", friendName);
        intent.putExtra("id", id);
        intent.putExtra("type", LeaveMessageActivity.leaveTypeDefault);
        // Request code 200 is matched in onActivityResult, which reloads the message list when
        // LeaveMessageActivity returns RESULT_OK.
        startActivityForResult(intent, 200);
    }

    @Override
    public void openChat(String phone) {
        startActivity(ChatP2PActivity.createIntent(this, phone));
    }

    @Override
    public void showTempChatRefused() {
        ToastUtil.show(this, R.string.temp_chat_refused);
    }

    @Override
    public void showFriend(FriendEntity friendEntity, String userText) {
        // userText goes into the add-friend greeting resource as its format argument.
        startActivity(AddFriendActivity.createIntent(this, friendEntity, getString(R.string.add_friend_content, userText)));
    }

    @Override
    public void showCommonFriends(String phone, String id, String name) {
        startActivity(CommonFriendsActivity.createIntent(this, id, name));
    }

    @Override
    public void placeOrder(String id, String title, String image, String phone) {
        startActivity(OrderPlaceActivity.newIntent(this, id, title, image, phone));
    }

    @Override
    public void showAbility(AbilityEntity ability) {
        // The menu is built once with edit, take down and delete, in that order. The else branch
        // depends on edit staying at index 0.
        if (abilityMenuDialog == null) {
            abilityMenuDialog = PopupDialogFactory.createBottomPopup(this);
            ItemList<ListItem> itemList = new ItemArrayList<>();

            BaseItem editItem = new BaseItem(this);
            editItem.text.set(getString(R.string.edit_ability));
            editItem.setOnOptionClickListener(() -> {
                // Request code 300 makes onActivityResult reload the ability after a successful
                // edit.
                startActivityForResult(PublishAbilityActivity.createEditIntent(this, new MyPublishAbilityEntity(ability)), 300);
                abilityMenuDialog.dismiss();
            });
            itemList.add(editItem);

            BaseItem soldOutItem = new BaseItem(this);
            soldOutItem.text.set(getString(R.string.sold_out_ability));
            soldOutItem.setOnOptionClickListener(() -> {
                // Take down and delete use the abilityId field, not the ability argument, so their
                // listeners stay valid after later calls.
                showSoldOutDialog(abilityId);
                abilityMenuDialog.dismiss();
            });
            itemList.add(soldOutItem);

            BaseItem deleteItem = new BaseItem(this);
            deleteItem.text.set(getString(R.string.delete_ability));
            deleteItem.setOnOptionClickListener(() -> {
                showDeleteDialog(abilityId);
                abilityMenuDialog.dismiss();
            });
            itemList.add(deleteItem);

            abilityMenuDialog.setListItems(itemList);
        } else {
            // On later calls only the edit listener is replaced, so editing opens with the newest
            // ability passed in rather than the one captured when the menu was built.
            BaseItem baseItem = (BaseItem) abilityMenuDialog.listItems.get(0);
            baseItem.setOnOptionClickListener(() -> {
                startActivityForResult(PublishAbilityActivity.createEditIntent(this, new MyPublishAbilityEntity(ability)), 300);
                abilityMenuDialog.dismiss();
            });
        }
        abilityMenuDialog.show();
    }

    @Override
    public ActivityViewModel getViewModel() {
        // Created on the first call and the same instance returned afterwards; abilityId must
        // already be parsed at that point.
        if (abilityViewModel == null) {
            abilityViewModel = new AbilityDetailViewModel(this, App.userId, abilityId);
        }
        return abilityViewModel;
    }

    private void showSoldOutDialog(String id) {
        if (soldOutDialog == null) {
            TextDialogBuilder builder = new TextDialogBuilder(this);
            builder.setButtonListener(new DialogCallbacks.DialogCallback() {

                @Override
                public void onConfirm() {
                    // Confirming sends the take-down request. handleResult acts only on SUCCESS,
                    // and any other result does nothing here, so the dialog stays open.
                    requestHttp(MyPublishService.postSoldOutAbility(id))
                            .emptyCallback(this::handleResult);
                }

                @Override
                public void onCancel() {
                    soldOutDialog.dismiss();
                }

                private void handleResult(ResultEnum re, String msg) {
                    switch (re) {
                        case SUCCESS:
                            soldOutDialog.dismiss();
                            ToastUtil.show(AbilityDetailActivity.this, R.string.edit_success);
                            // The result is set before finish() so the caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
            });

            // The button listener refers to the soldOutDialog field. It is assigned here, before
            // the dialog is first shown, so it is set by the time a button can be pressed.
            soldOutDialog = PopupDialogFactory.createTextPopup(this,
                    builder.setTitle(getString(R.string.dialog_title_tip))
                            .setSubtitle(getString(R.string.tip_ability_un_shelf))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.sure)));
            addDialogs(soldOutDialog);
        }

        soldOutDialog.show();
    }

    private void showDeleteDialog(String id) {
        if (deleteDialog == null) {
            TextDialogBuilder builder = new TextDialogBuilder(this);
            builder.setButtonListener(new DialogCallbacks.DialogCallback() {

                @Override
                public void onConfirm() {
                    // Same flow as take down: on SUCCESS the dialog closes, a toast appears and
                    // the activity finishes with RESULT_OK so the caller can refresh.
                    requestHttp(MyPublishService.postDeleteAbility(id))
                            .emptyCallback(this::handleResult);
                }

                @Override
                public void onCancel() {
                    deleteDialog.dismiss();
                }

                private void handleResult(ResultEnum re, String msg) {
                    switch (re) {
                        case SUCCESS:
                            deleteDialog.dismiss();
                            ToastUtil.show(AbilityDetailActivity.this, R.string.friend_delete_success);
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
            });

            deleteDialog = PopupDialogFactory.createTextPopup(this,
                    builder.setTitle(getString(R.string.dialog_title_tip))
                            .setSubtitle(getString(R.string.tip_ability_delete))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.sure)));
            addDialogs(deleteDialog);
        }

        deleteDialog.show();
    }

    @Override
    protected void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);
        // Only for the owner. When show is true the guide is requested with alwaysShow(true). When
        // show is false it appears only if the "publish_edit" guide has not yet been recorded as
        // shown.
        if (getIntent().getBooleanExtra("key_user_self", false)
                && (show || !GuideFactory.isGuideShown(this, "publish_edit"))) {
            NewbieGuide.with(this)
                    .setLabel("publish_edit")
                    .alwaysShow(show)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLightWithOptions(findViewById(R.id.iv_more), HighLight.Shape.CIRCLE, GuideFactory.circleGuide())
                            .setLayoutRes(R.layout.guide_publish_edit, R.id.v_dismiss))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {

                        @Override
                        public void onRemoved(Controller controller) {
                            // Closing the guide opens the owner menu straight away, using the
                            // ability currently held by the view model.
                            showAbility(abilityViewModel.getAbility());
                        }

                        @Override
                        public void onShowed(Controller controller) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Fills one slot of the avatar row from list. An empty list hides the slot (GONE). A position
     * past the last friend keeps its space (INVISIBLE). With more than six friends, slot 5 turns
     * into a "+N" counter. For example, 9 friends show avatars in slots 0–4 and "+4" in slot 5 (9
     * − 6 + 1), which covers friends 5–8. With exactly 6, slot 5 shows the sixth avatar. This
     * method only ever makes textView visible.
     */
    public static void showFriendAvatar(ImageView imageView, int position, List<FriendEntity> list, TextView textView) {
        if (list.size() == 0) {
            imageView.setVisibility(View.GONE);
        } else if (position > list.size() - 1) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            if (position == 5 && list.size() > 6) {
                imageView.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("+" + String.valueOf(list.size() - 6 + 1));
            } else {
                imageView.setVisibility(View.VISIBLE);
                ViewAdapters.loadImage(imageView, list.get(position).getAvatar());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave both lists and the ability unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 200:
                messageViewModel.reload();
                break;
            case 300:
                // After an edit, the ability is reloaded and RESULT_OK is passed on, so the screen
                // that opened this one also learns of the change.
                abilityViewModel.init();
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }
}
