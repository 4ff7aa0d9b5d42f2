/*
 * Lets the user pick chat contacts for one of five group tasks, chosen by an integer chooser type
 * in the launch intent: 1 creates a group and opens it, 2 adds members, 3 removes members, 4
 * returns one picked member for a transfer, and 5 creates a group and returns its id. The activity
 * serves as the CreateGroupView for CreateGroupViewModel. It answers the model's mode and member
 * queries and carries out each outcome in showMemberDetail, inviteMembers, onGroupCreated or
 * showNoSelection. getRequestHandler must run first, because it is what reads the intent into the
 * fields.
 */
package com.alretix.vein.ui.chat.groupchooser;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.chat.group.ChatGroupActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.CreateGroupView;
import unnamed.CreateGroupViewModel;
import unnamed.PrivacyChooseFriendLayouts;
import unnamed.ToastUtil;

/**
 * 选择群群成员
 */
public class ChatChooseMemberActivity extends BaseActivity implements CreateGroupView {
    /**
     * Built once by getRequestHandler, which also fills chooserType, groupId and selectedMembers,
     * so getMode returns 0 and getGroupMembers returns null until that first call.
     */
    private CreateGroupViewModel chooserPresenter;
    private String groupId;
    /**
     * Existing group members from the launch intent; in mode 2 their IM ids are handed to the view
     * model.
     */
    private List<FriendEntity> selectedMembers;
    private int chooserType;

    public static Intent createIntent(Context context, int chooserType) {
        return createIntentWithIds(context, chooserType, null);
    }

    public static Intent createIntentWithIds(Context context, int chooserType, ArrayList<String> ids) {
        Intent intent = new Intent(context, ChatChooseMemberActivity.class);
        intent.putExtra("key_chooser_type", chooserType);
        intent.putStringArrayListExtra("key_array_selected_im_ids", ids);
        return intent;
    }

    /**
     * The members list is cast to Serializable, so it must be a Serializable implementation such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static Intent createIntentForGroup(Context context, int chooseType, String groupId, List<FriendEntity> members) {
        Intent intent = new Intent(context, ChatChooseMemberActivity.class);
        intent.putExtra("key_chooser_type", chooseType);
        intent.putExtra("key_group_id", groupId);
        intent.putExtra("key_array_select_members", (Serializable) members);
        return intent;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        // Launch extras are read only on the first call; later calls return the same view model.
        if (chooserPresenter == null) {
            chooserType = getIntent().getIntExtra("key_chooser_type", 0);
            groupId = getIntent().getStringExtra("key_group_id");
            selectedMembers = (List<FriendEntity>) getIntent().getSerializableExtra("key_array_select_members");

            ArrayList<String> membersIMIds = new ArrayList<>();
            // Only the add-member mode passes the current members' IM ids, so two members give a
            // two-element list. Every other mode, or a null or empty member list, gives an empty
            // list.
            if (chooserType == 2 && !CommonUtils.isEmptyList(selectedMembers)) {
                for (FriendEntity item : selectedMembers) {
                    membersIMIds.add(item.getIMId());
                }
            }

            chooserPresenter = new CreateGroupViewModel(this, membersIMIds);
            // Modes 1 and 5 show the same create-group title; a type outside 1 to 5 sets no text
            // at all.
            switch (chooserType) {
                case 1:
                    chooserPresenter.groupName.set(getString(R.string.title_chooser_create_group));
                    chooserPresenter.groupDescription.set(getString(R.string.sure));
                    break;
                case 2:
                    chooserPresenter.groupName.set(getString(R.string.title_member_add));
                    chooserPresenter.groupDescription.set(getString(R.string.sure));
                    break;
                case 3:
                    chooserPresenter.groupName.set(getString(R.string.title_member_remove));
                    chooserPresenter.groupDescription.set(getString(R.string.sure));
                    break;
                // Transfer mode sets no confirm text, because the pick is returned through
                // showMemberDetail.
                case 4:
                    chooserPresenter.groupName.set(getString(R.string.title_chooser_transfer_group));
                    break;
                case 5:
                    chooserPresenter.groupName.set(getString(R.string.title_chooser_create_group));
                    chooserPresenter.groupDescription.set(getString(R.string.sure));
                    break;
            }
        }

        return chooserPresenter;
    }

    @Override
    public int getMode() {
        return chooserType;
    }

    @Override
    public List<FriendEntity> getGroupMembers() {
        return selectedMembers;
    }

    @Override
    public void showMemberDetail(String chosenAccount) {
        Intent intent = new Intent();
        intent.putExtra("transfer_member_im_id", chosenAccount);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void inviteMembers(List<String> selectedIds) {
        // Mode 3 removes and mode 2 adds the selected IM ids in groupId; any other mode ignores
        // the call. Success needs a non-null true result, which sets RESULT_OK before release().
        // Otherwise a failure toast shows and the screen stays open for another try.
        switch (chooserType) {
            case 3:
                IM.getInstance().removeGroupMember(groupId, selectedIds, (code, result, exception) -> {
                    if (result != null && result) {
                        setResult(RESULT_OK);
                        release();
                    } else {
                        ToastUtil.show(ChatChooseMemberActivity.this, R.string.tip_handle_member_failure);
                    }
                });
                break;
            case 2:
                IM.getInstance().addGroupMember(groupId, selectedIds, (code, result, exception) -> {
                    if (result != null && result) {
                        setResult(RESULT_OK);
                        release();
                    } else {
                        ToastUtil.show(ChatChooseMemberActivity.this, R.string.tip_handle_member_failure);
                    }
                });
                break;
        }
    }

    @Override
    public void onGroupCreated(String groupId) {
        // The fetch callback branches only on chooserType, not on the fetch outcome. Mode 1 opens
        // the new group's chat, mode 5 returns its id under key_new_group_id, and every mode then
        // finishes.
        IM.getInstance().fetchGroup(groupId, (code, result, exception) -> {
            switch (chooserType) {
                case 1:
                    startActivity(ChatGroupActivity.createIntent(this, groupId));
                    break;
                case 5:
                    Intent intent = new Intent();
                    intent.putExtra("key_new_group_id", groupId);
                    setResult(RESULT_OK, intent);
                    break;
            }
            finish();
        });
    }

    @Override
    public void showNoSelection() {
        // The add-member mode gets its own empty-selection message; all other modes share one.
        ToastUtil.show(this, chooserType == 2 ? R.string.privacy_tip_choose_tip : R.string.tip_choose_no_member);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_choose_member;
    }

    @Override
    public int getItemLayoutId() {
        return PrivacyChooseFriendLayouts.getPrivacyChooseFriendLayoutId(this);
    }
}
