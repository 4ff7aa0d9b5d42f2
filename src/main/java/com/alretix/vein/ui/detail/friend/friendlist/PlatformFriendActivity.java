/*
 * Shows the profile of a friend already on the platform and turns FriendProfileViewModel callbacks
 * into navigation: chat, add friend and image gallery. It also builds a bottom option dialog whose
 * items live in a FriendDialogHelper. The helper is created together with the view model, so
 * getDialogHelper returns null before getViewModel runs. Replies for requests 201, 202 and 203
 * come back through onActivityResult and are handed to the view model.
 */
package com.alretix.vein.ui.detail.friend.friendlist;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItem;
import unnamed.FriendDialogHelper;
import unnamed.FriendProfileView;
import unnamed.FriendProfileViewModel;
import unnamed.PopupDialogFactory;
import unnamed.StatusBarUtils;

public class PlatformFriendActivity extends BaseActivity implements FriendProfileView {
    public static String userIdKey = "key_query_user_id";
    public static String phoneKey = "key_query_phone";
    public static String imIdKey = "key_query_im_id";
    private FriendProfileViewModel viewModel;
    /**
     * Owns the option dialog and its item list. showDetails fills both on first use and reuses
     * them afterwards.
     */
    private FriendDialogHelper presenter;

    public static Intent createIntent(Context context, String userId, String phone, String imId) {
        Intent intent = new Intent(context, PlatformFriendActivity.class);
        intent.putExtra(userIdKey, userId);
        intent.putExtra(phoneKey, phone);
        intent.putExtra(imIdKey, imId);
        return intent;
    }

    private String userId;
    private String phone;
    private String imId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_platform;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra(userIdKey);
        phone = intent.getStringExtra(phoneKey);
        imId = intent.getStringExtra(imIdKey);
    }

    @Override
    protected ActivityViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new FriendProfileViewModel(this, userId, phone, imId);
            presenter = new FriendDialogHelper(this, this, viewModel);
        }
        return viewModel;
    }

    @Override
    protected void setupWindow() {
        StatusBarUtils.setFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setLightStatusBar(this, true)) {
            StatusBarUtils.setStatusBarColor2(this, 0x55000000);
        }
    }

    @Override
    public FriendDialogHelper getDialogHelper() {
        return presenter;
    }

    @Override
    public void showFriendId(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // Asks the IM client for this one id's user info, with no callback, so the result is not
        // handled here.
        IM.getInstance().fetchUserInfo(ids, null);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.friend_keep_secret);
    }

    @Override
    public void showRemark(String userId) {
        startActivity(ChatP2PActivity.createIntent(this, userId));
    }

    @Override
    public void showProfile(FriendEntity entity) {
        // Null content makes AddFriendActivity open without a preset message.
        startActivity(AddFriendActivity.createIntent(this, entity, null));
    }

    @Override
    public void showImages(String[] urls) {
        startActivity(SimpleGalleryActivity.createIntent(this, urls));
    }

    @Override
    public void showDetails(String remark, int importance, int privacyType, String tag, int blocked) {
        // The first call builds the dialog, and item order matters because the else branch reaches
        // items by index. The remark item is at 0, followed by whatever the three helper calls
        // add, then the blacklist item, which is read back at index 4 on the assumption that each
        // helper call adds one item.
        if (presenter.optionDialog == null) {
            presenter.optionDialog = PopupDialogFactory.createBottomPopup(this);
            addDialogs(presenter.optionDialog);
            presenter.optionDialog.setListItems(presenter.options);

            BaseItem remarkItem = new BaseItem(this);
            remarkItem.text.set(getString(R.string.friend_dialog_edit_remark_name));
            // The lambda captures this call's remark. That is why the else branch rebinds it on
            // each later call, so EditRemarkActivity receives the current remark.
            remarkItem.setOnOptionClickListener(() -> {
                startActivityForResult(EditRemarkActivity.createIntent(this, phone, userId, remark), 203);
                presenter.optionDialog.dismiss();
            });
            presenter.options.add(remarkItem);

            presenter.showTagOption(phone);
            presenter.showImportanceOption(importance, phone);
            presenter.showPrivacyOption(phone, remark, privacyType, tag);

            BaseItem addToBlacklist = new BaseItem(this);
            // A blocked value of 0 labels the item as adding to the blacklist, and any other value
            // labels it as removing.
            addToBlacklist.text.set(blocked == 0 ? getString(R.string.friend_dialog_add_black) : getString(R.string.friend_dialog_remove_black));
            addToBlacklist.setOnOptionClickListener(() -> {
                viewModel.toggleBlock();
                presenter.optionDialog.dismiss();
            });
            presenter.options.add(addToBlacklist);

            presenter.showDeleteOption();
        } else {
            ((BaseItem) presenter.options.get(0)).setOnOptionClickListener(() -> {
                startActivityForResult(EditRemarkActivity.createIntent(this, phone, userId, remark), 203);
                presenter.optionDialog.dismiss();
            });
            ((BaseItem) presenter.options.get(4)).text.set(blocked == 0 ? getString(R.string.friend_dialog_add_black) : getString(R.string.friend_dialog_remove_black));
        }
        presenter.optionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 201:
                // Missing extras give -1 for the index and null for the id.
                int identityIndex = data.getIntExtra("selected_index", -1);
                String identityId = data.getStringExtra("selected_option_id");
                viewModel.onTypeChanged(identityIndex, identityId);

                break;
            case 202:
                int privacyType = data.getIntExtra("privacyType", -1);
                viewModel.setPrivacy(privacyType);
                break;
            case 203:
                // remarkName is the extra EditRemarkActivity sets when a remark is saved.
                String newRemark = data.getStringExtra("remarkName");
                viewModel.saveRemark(newRemark);
                break;
        }
    }
}
