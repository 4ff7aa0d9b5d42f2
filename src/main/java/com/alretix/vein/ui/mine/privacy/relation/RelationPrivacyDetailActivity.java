/*
 * Shows one friend's relation privacy setting and lets the user change it. closePage opens a popup
 * of four choices. Showing or hiding to everyone is saved at once, while showing or hiding to some
 * friends first records the value and opens ChooseFriendActivity with request 100. The picked type
 * and phones come back through onActivityResult, and setPrivacy marks the page's result as
 * RESULT_OK so the list screen reloads. getViewModel fills the view model and the cached
 * privacyType and idString fields from the launch intent on first request.
 */
package com.alretix.vein.ui.mine.privacy.relation;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;

import java.util.ArrayList;

import unnamed.BaseItem;
import unnamed.DataRequestService;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PopupDialogFactory;
import unnamed.RelationDetailView;
import unnamed.RelationDetailViewModel;
import unnamed.SubtitleItem;

public class RelationPrivacyDetailActivity extends BaseActivity implements RelationDetailView {

    RelationDetailViewModel viewModel;
    /**
     * The current type, seeded from the privacyType extra (0 if absent) and updated by setPrivacy.
     * onSelected compares the choice against it to decide whether to pass the earlier selection
     * on.
     */
    int privacyType;
    /**
     * The friend's id, cached in getViewModel, which is sent to the picker as its friend_phone
     * extra.
     */
    String idString;

    @Override
    protected ActivityViewModel getViewModel() {

        if (viewModel == null) {
            Intent intent = getIntent();
            privacyType = intent.getIntExtra("privacyType", 0);
            idString = intent.getStringExtra("idString");
            viewModel = new RelationDetailViewModel(this,
                    intent.getStringExtra("nickName"),
                    intent.getStringExtra("avatarUrl"),
                    idString,
                    privacyType);
        }
        return viewModel;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation_privacy_detail;
    }


    private PopupDialog typeDialog;

    @Override
    public void closePage() {
        // This shows the type popup. The popup and its rows are built only on the first call and
        // reused after that.
        if (typeDialog == null) {
            typeDialog = PopupDialogFactory.createPopup(this);
            addDialogs(typeDialog);

            // header
            ItemList<ListItem> dataList = new ItemArrayList<>();
            dataList.add(new SubtitleItem(this, getString(R.string.privacy_choose_type)));
            typeDialog.setListItems(dataList);
            // The values are listed in the order 0, 1, 3, 2 so the rows run show to all, hide to
            // all, show to some, hide to some. Each value stays paired with the label at its
            // index.
            int[] values = new int[]{0, 1, 3, 2};
            int[] labels = new int[]{R.string.privacy_relation_show_to_all, R.string.privacy_relation_hide_to_all,
                    R.string.privacy_relation_show_to_part, R.string.privacy_relation_hide_to_part};
            for (int i = 0; i < values.length; i++) {
                dataList.add(new OptionItem(this, values[i], labels[i]) {
                    @Override
                    protected void onSelected(int value) {
                        // Values 0 and 1 need no friend list and are saved directly. Values 2 and
                        // 3 need one, so the value is stored and the picker opens.
                        switch (value) {
                            case 0:
                            case 1:
                                viewModel.savePrivacy(value);
                                break;
                            case 2:
                            case 3:
                                viewModel.setPrivacyValue(value);
                                Intent intent = new Intent(RelationPrivacyDetailActivity.this, ChooseFriendActivity.class);
                                intent.putExtra("target_type", value);
                                intent.putExtra("friend_phone", idString);
                                // The earlier selection is passed on only when the chosen type
                                // equals the current one. For example, with privacyType 3, picking
                                // 3 preselects the saved phones, while picking 2 starts the picker
                                // with no phone list.
                                if (privacyType == value) {
                                    intent.putStringArrayListExtra("array_friend_phones", viewModel.getSelectedPhones());
                                    startActivityForResult(intent, 100);
                                } else {
                                    startActivityForResult(intent, 100);
                                }
                                break;
                        }
                    }
                });

            }
        }
        typeDialog.show();
    }

    @Override
    public void setPrivacy(int privacy) {
        // Setting the result does not finish the page. The caller gets RESULT_OK with the new type
        // once the user leaves.
        privacyType = privacy;
        Intent intent = new Intent();
        intent.putExtra("privacyType", privacy);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:

                // This local shadows the privacyType field, so the field stays unchanged here; -1
                // is the fallback when target_type is missing.
                int privacyType = data.getIntExtra("target_type", -1);
                ArrayList<String> targetIds = data.getStringArrayListExtra("array_friend_phones");

                viewModel.setPrivacyAndFriends(privacyType, targetIds);
                break;

            default:
                break;
        }
    }

    /**
     * A row for one type value. A click runs the base handling, dismisses typeDialog itself and
     * then passes the value to onSelected, so the callbacks in closePage never dismiss it.
     */
    abstract class OptionItem extends BaseItem {

        private int value;

        OptionItem(@NonNull DataRequestService requestService, int value, int labelRes) {
            super(requestService);
            this.value = value;
            text.set(getString(labelRes));
        }

        @Override
        public void onClick() {
            super.onClick();
            typeDialog.dismiss();
            onSelected(value);
        }

        protected abstract void onSelected(int value);
    }

    @Override
    public int getPrivacyDetailLayoutId() {
        return R.layout.item_mine_privacy_detail;
    }

}
