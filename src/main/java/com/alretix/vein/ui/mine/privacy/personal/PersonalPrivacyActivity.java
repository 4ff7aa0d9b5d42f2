/*
 * Lets the user pick two personal privacy settings from popup lists, and opens the blacklist
 * screen. setSelectedOption builds each popup through buildItems on its first request and reuses
 * it after that. Picking an option passes its numeric value to the view model and dismisses that
 * popup. The view model is created on first request in getRequestHandler, and the option callbacks
 * read that same field.
 */
package com.alretix.vein.ui.mine.privacy.personal;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.mine.privacy.personal.blacklist.BlackListActivity;

import unnamed.BaseItem;
import unnamed.BaseViewModel;
import unnamed.ItemContext;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PopupDialogFactory;
import unnamed.PrivacySettingView;
import unnamed.PrivacySettingViewModel;
import unnamed.SubtitleItem;
import unnamed.ToastUtil;

public class PersonalPrivacyActivity extends BaseActivity implements PrivacySettingView {

    /**
     * Values sent to setPersonalScope, paired by index with visibilityLabels. buildItems reads a
     * label at every index of values, so both arrays must stay the same length.
     */
    private final static int[] visibilityValues = {1, 2, 4};

    private final static int[] visibilityLabels = {R.string.privacy_info_all, R.string.privacy_info_friend,
            R.string.privacy_info_nobody};


    /**
     * Values sent to setTempChatLevel, paired by index with conversationLabels. They follow the
     * same equal-length rule as the visibility arrays.
     */
    private final static int[] conversationValues = {1, 2};
    private final static int[] conversationLabels = {R.string.privacy_conversation_all, R.string.privacy_conversation_need_intermediary};

    PrivacySettingViewModel viewModel;

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        if (viewModel == null) {
            viewModel = new PrivacySettingViewModel(this);
        }
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_privacy;
    }

    PopupDialog visibilityDialog, conversationDialog;

    @Override
    public void setSelectedOption(int type) {
        // Type 0 selects the visibility popup, and every other type falls through to the
        // conversation popup. Each popup is built and filled only when it is first requested, then
        // shown again as it is.
        if (type == 0) {
            if (visibilityDialog == null) {
                visibilityDialog = PopupDialogFactory.createPopup(this);
                addDialogs(visibilityDialog);

                visibilityDialog.setListItems(buildItems(R.string.privacy_info_visibility, visibilityValues, visibilityLabels));
            }
            visibilityDialog.show();
        } else {
            if (conversationDialog == null) {
                conversationDialog = PopupDialogFactory.createPopup(this);
                addDialogs(conversationDialog);

                conversationDialog.setListItems(buildItems(R.string.privacy_conversation, conversationValues, conversationLabels));
            }
            conversationDialog.show();

        }
    }

    @Override
    public void showSavedMessage() {
        // Starts the blacklist screen as a plain activity, with no extras and no result expected.
        Intent intent = new Intent(PersonalPrivacyActivity.this, BlackListActivity.class);
        startActivity(intent);
    }

    @Override
    public void showUserInfoFailed() {
        ToastUtil.show(PersonalPrivacyActivity.this, R.string.tip_get_user_info_failed);

    }

    private ItemList<ListItem> buildItems(int titleRes, int[] values, int[] labels) {
        ItemList<ListItem> items = new ItemArrayList<>();
        // The first row is a subtitle carrying the popup title, so the option rows start at index
        // 1.
        items.add(new SubtitleItem(this, getString(titleRes)));
        for (int i = 0; i < values.length; i++) {
            items.add(new OptionItem(this, values[i], labels[i]) {

                @Override
                protected void onSelected(int value) {
                    // The title resource also chooses the action. Visibility options go to
                    // setPersonalScope and conversation options go to setTempChatLevel, while any
                    // other title makes a click do nothing. For example, tapping the second
                    // visibility row sends 2 and closes visibilityDialog. This relies on
                    // viewModel, which only getRequestHandler assigns.
                    switch (titleRes) {
                        case R.string.privacy_info_visibility:
                            viewModel.setPersonalScope(value);
                            visibilityDialog.dismiss();
                            break;
                        case R.string.privacy_conversation:
                            viewModel.setTempChatLevel(value);
                            conversationDialog.dismiss();
                            break;

                    }
                }

            });
        }
        return items;
    }

    /**
     * A popup row that holds one option value. A click runs the base click handling first, then
     * hands the value to onSelected, which each anonymous subclass in buildItems defines.
     */
    abstract class OptionItem extends BaseItem {

        private int value;

        OptionItem(@NonNull ItemContext context, int value, int labelRes) {
            super(context);
            this.value = value;
            text.set(getString(labelRes));
        }

        @Override
        public void onClick() {
            super.onClick();
            onSelected(value);
        }

        protected abstract void onSelected(int value);
    }

}
