/*
 * Shows one published need, picked by the need_id extra, with a one-page tab pager of its
 * comments, and answers the FriendNeedView callbacks that open chats, profiles, galleries and the
 * share and edit menus. parseIntent stores the id before the view model and the comment model are
 * built from it. The share, edit and delete popups are each built on first use and then reused.
 * Editing and leaving a message come back through onActivityResult with request codes 300 and 200,
 * which reload the need or refresh the comments. A successful edit or delete also sets RESULT_OK
 * for the opener.
 */
package com.alretix.vein.ui.detail.need;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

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
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.NeedEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.CommonFriendsActivity;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AddMessageViewModel;
import unnamed.BaseItem;
import unnamed.DialogCallbacks;
import unnamed.FriendNeedView;
import unnamed.GroupSettingViewModel;
import unnamed.GuideFactory;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.NeedCommentListViewModel;
import unnamed.NeedDetailViewModel;
import unnamed.PopupDialogFactory;
import unnamed.ShareHelper;
import unnamed.SlidingTabNotifier;
import unnamed.StatusBarUtils;
import unnamed.TextDialogBuilder;
import unnamed.ToastUtil;
import unnamed.AbilityDetailBinding4;

/**
 * <p>
 * 需求详情
 */
public class NeedDetailActivity extends BaseActivity implements FriendNeedView {

    /**
     * Created on demand in getViewModel. onPostCreate, the guide callback and onActivityResult
     * read this field directly, so they rely on getViewModel having run first.
     */
    private NeedDetailViewModel viewModel;
    /**
     * Feeds the comment tab. It is built in onBindingCreated and refreshed after a message is left
     * with request 200.
     */
    private NeedCommentListViewModel commentModel;
    /**
     * Each popup stays null until first needed, then is built once and reused. The share and
     * delete popups are registered through addDialogs.
     */
    private PopupDialog shareDialog;
    private PopupDialog editDialog;
    private PopupDialog deleteDialog;
    /**
     * Set from the need_id extra in parseIntent. Both models and the share item are built with it.
     */
    private String needId;


    /**
     * Opens someone else's need: the edit flag is false, so onVisibilityChanged shows no guide.
     */
    public static Intent newIntent(Context context, String needId) {
        return newSelfIntent(context, needId, false);
    }

    /**
     * needEdit is stored under key_user_self, which onVisibilityChanged reads to decide whether to
     * show the edit guide.
     */
    public static Intent newSelfIntent(Context context, String needId, boolean needEdit) {
        Intent intent = new Intent(context, NeedDetailActivity.class);
        intent.putExtra("need_id", needId);
        intent.putExtra("key_user_self", needEdit);
        return intent;
    }


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Must run before getViewModel and onBindingCreated, since both pass needId into new
        // models.
        needId = intent.getStringExtra("need_id");

    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Built only once. If this ran before parseIntent, the model would get a null id.
        if (viewModel == null) {
            viewModel = new NeedDetailViewModel(this, App.userId, needId);
        }
        return viewModel;
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // Pushes the id into the model created by getViewModel. The field is used directly, so
        // getViewModel must have run before onPostCreate.
        viewModel.setNeedId(needId);

    }

    @Override
    public int getCommentItemLayout() {
        return R.layout.item_ability_message_comment;
    }


    @Override
    protected void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setFitsSystemWindows(this, true);
    }

    @Override
    protected void onBindingCreated(ViewDataBinding viewDataBinding) {
        super.onBindingCreated(viewDataBinding);
        AbilityDetailBinding4 binding = (AbilityDetailBinding4) viewDataBinding;
        // Tab titles come from the need_tab array, copied into CharSequence form for the adapter.
        // Only the first title is used, because only one page is added.
        List<String> tabList = ToastUtil.getStringList(this, R.array.need_tab);
        List<CharSequence> titles = Arrays.asList(tabList.toArray(new CharSequence[tabList.size()]));
        List<Fragment> list = new ArrayList<>();

        commentModel = new NeedCommentListViewModel(this, App.userId, needId);
        // The comment page is the only page, so it sits at index 0, and that tab's title is the
        // one that gets the count.
        int position = 0;
        list.add(CommonFragment.newInstance(R.layout.fragment_ability_message_comment, commentModel));
        commentModel.setText(getString(R.string.no_message));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), list);
        adapter.setTitles(titles);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager);
        CharSequence title = titles.get(position);
        // Each time the comment request reports a count, the first tab is retitled through
        // updateTabTitle with the base title captured here.
        commentModel.setOnRequestListener(count -> {
            updateTabTitle(binding.tabLayout, adapter, position, title, count);

        });

    }

    private void updateTabTitle(SlidingTabLayout tabLayout, FragmentPagerAdapter adapter, int position, CharSequence title, String count) {
        // A count of "0" drops the suffix, so the tab shows the bare title, while "12" appends "
        // 12". The base title is passed in every time, so repeated updates replace the suffix
        // rather than stacking it.
        String countText = "0".equals(count) ? "" : " " + count;
        adapter.setTitle(position, title + countText);
        // The tab layout refresh is posted to the main thread, whatever thread delivered the
        // count.
        runOnUiThread(SlidingTabNotifier.of(tabLayout));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards any draft kept by AddMessageViewModel once this screen is destroyed.
        AddMessageViewModel.clearDraft();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_detail;
    }


    @Override
    public String getMessageMeText() {
        return getString(R.string.message_me);
    }

    @Override
    public int getShareItemLayout() {
        return R.layout.item_dialog_share;
    }

    @Override
    public void replyTo(String userId, String userName, String id) {
        startActivity(FriendDetailActivity.createIntent(this, userId, userName, id));
    }

    @Override
    public void showContact(String imId, String userName, String userId, String phone) {
        startActivity(FriendDetailActivity.createIntent(this, imId, userName, userId, phone));
    }

    @Override
    public void showImageList(String[] imageList) {
        startActivity(SimpleGalleryActivity.createIntent(this, imageList));
    }

    @Override
    public void setShareTitle(String title) {
        // The popup and its share item are made only on the first call; later calls just show it,
        // so the title passed then is not used.
        if (shareDialog == null) {
            shareDialog = PopupDialogFactory.createBottomPopup(this);
            addDialogs(shareDialog);

            ItemList<ListItem> itemList = new ItemArrayList<>();
            GroupSettingViewModel groupSetting = new GroupSettingViewModel(this, title);
            groupSetting.setShareEnabled(true);
            groupSetting.setShareTitle(needId);
            itemList.add(groupSetting);
            shareDialog.setListItems(itemList);
        }
        shareDialog.show();

    }


    @Override
    public String getShareText(String userName) {
        return getString(R.string.need_share_content, userName);
    }

    @Override
    public ShareHelper getShareHelper() {
        return new ShareHelper(this);
    }

    @Override
    public void showEditMenu(NeedEntity need) {
        // On the first call the edit and delete items are built; later calls reuse the dialog.
        if (editDialog == null) {
            editDialog = PopupDialogFactory.createBottomPopup(this);
            ItemList<ListItem> itemList = new ItemArrayList<>();

            BaseItem edit = new BaseItem(this);
            edit.text.set(getString(R.string.edit_requirement));
            edit.setOnOptionClickListener(() -> {
                // Request code 300 makes onActivityResult reload the need and pass RESULT_OK back
                // on success.
                startActivityForResult(PublishRequirementActivity.createEditIntent(this, new RequirementEntity(need)), 300);
                editDialog.dismiss();
            });
            itemList.add(edit);

            BaseItem delete = new BaseItem(this);
            delete.text.set(getString(R.string.delete_requirement));
            delete.setOnOptionClickListener(() -> {
                showDeleteDialog(need.getId());
                editDialog.dismiss();
            });
            itemList.add(delete);

            editDialog.setListItems(itemList);
        } else {
            // On reuse only the edit item at index 0 is rebound to the new need. The delete item
            // keeps the listener and need id captured on the first call.
            BaseItem edit1 = (BaseItem) editDialog.listItems.get(0);
            edit1.setOnOptionClickListener(() -> {
                startActivityForResult(PublishRequirementActivity.createEditIntent(this, new RequirementEntity(need)), 300);
                editDialog.dismiss();
            });
        }

        editDialog.show();

    }

    @Override
    public void openLeaveMessage(String id, String friendName) {
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("friend_name", friendName);
        intent.putExtra("id", id);
        intent.putExtra("type", LeaveMessageActivity.leaveTypeAlt);
        // Request code 200 makes onActivityResult refresh the comment list when the result is
        // RESULT_OK.
        startActivityForResult(intent, 200);
    }

    @Override
    public void openChat(String id) {
        startActivity(ChatP2PActivity.createIntent(this, id));
    }

    @Override
    public void openChatWithInquiry(String userId, String userName) {
        startActivity(ChatP2PActivity.createIntent(this, userId, getString(R.string.need_query_to_be_helpful, userName)));
    }

    @Override
    public void showChatRefused() {
        ToastUtil.show(this, R.string.temp_chat_refused);
    }

    @Override
    public void openAddFriend(FriendEntity friendModel, String friendName) {
        startActivity(AddFriendActivity.createIntent(this, friendModel, getString(R.string.add_friend_content, friendName)));
    }

    @Override
    public void openCommonFriends(String imId, String userName, String userId) {
        startActivity(CommonFriendsActivity.createIntent(this, userName, userId));

    }

    private void showDeleteDialog(String needId) {
        // Built once, so needId here is the one from the first call; later calls only show the
        // same dialog.
        if (deleteDialog == null) {
            TextDialogBuilder textDialog = new TextDialogBuilder(this);
            textDialog.setButtonListener(new DialogCallbacks.DialogCallback() {
                @Override
                public void onConfirm() {
                    requestHttp(MyPublishService.postDeleteRequirement(needId))
                            .emptyCallback((re, s) -> {
                                // Only SUCCESS is handled. Any other result leaves the dialog open
                                // with no message.
                                switch (re) {
                                    case SUCCESS:
                                        deleteDialog.dismiss();
                                        ToastUtil.show(NeedDetailActivity.this, R.string.friend_delete_success);
                                        // Set before finish() so the caller receives RESULT_OK
                                        // for the deletion.
                                        setResult(RESULT_OK);
                                        finish();
                                        break;
                                }
                            });
                }

                @Override
                public void onCancel() {
                    deleteDialog.dismiss();
                }
            });

            textDialog.setTitle(getString(R.string.dialog_title_tip))
                    .setSubtitle(getString(R.string.tip_need_delete))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.sure));
            deleteDialog = PopupDialogFactory.createTextPopup(this, textDialog);

            addDialogs(deleteDialog);
        }

        deleteDialog.show();

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The guide applies only when the screen was opened through newSelfIntent with needEdit
        // true.
        if (getIntent().getBooleanExtra("key_user_self", false)) {
            // When the screen is hidden and the publish_edit guide was already shown, nothing
            // happens. Otherwise the guide is built, and alwaysShow follows the visible flag.
            if (!visible && GuideFactory.isGuideShown(this, "publish_edit")) {
                return;
            }
            NewbieGuide.with(this)
                    .setLabel("publish_edit")
                    .alwaysShow(visible)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLightWithOptions(findViewById(R.id.iv_more), HighLight.Shape.CIRCLE, GuideFactory.circleGuide())
                            .setLayoutRes(R.layout.guide_publish_edit, R.id.v_dismiss))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {//配置引导层参数
                        @Override
                        public void onRemoved(Controller guideItem) {//引导层显示结束
                            // Closing the guide opens the edit menu for the need currently held by
                            // the view model.
                            showEditMenu(viewModel.getNeed());
                        }

                        @Override
                        public void onShowed(Controller guideItem) {//引导层开始显示

                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either child screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 300:
                // Reloads the edited need and passes RESULT_OK on, so the opener also learns of
                // the change.
                viewModel.init();
                setResult(RESULT_OK);
                break;
            case 200://留言
                commentModel.refresh();
                break;
        }

    }

    @Override
    public String getLevelText(Integer level) {
        // Returns an empty string for every level, null included.
        return "";
    }
}
