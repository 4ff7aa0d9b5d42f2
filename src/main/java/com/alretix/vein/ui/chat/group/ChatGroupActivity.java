/*
 * Hosts one group conversation: it shows the group's title, embeds a ChatFragment for the
 * conversation id taken from the launch intent, and acts as the GroupMemberView behind a side
 * drawer that a GroupMembersViewModel drives. loadChat runs once the binding exists and again on
 * each new intent, and each run builds a fresh fragment, ChatPresenter and message handler.
 * observeMembers fetches the member list in two asynchronous steps, and along the way it records
 * the owner id, caches group nicknames and builds the members list that the add, remove and
 * transfer choosers receive. Leaving, dismissing and transferring ownership all report to one
 * shared callback, which deletes the local conversation and finishes on success. Sub-screens
 * report back through onActivityResult, keyed by request code.
 */
package com.alretix.vein.ui.chat.group;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.text.TextUtils;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.GroupMember;
import com.alretix.android.yuri.im.GroupNickHelper;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMCallback;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.ui.chat.ChatFragment;
import com.alretix.vein.ui.chat.groupchooser.ChatChooseMemberActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatPresenter;
import unnamed.CommonUtils;
import unnamed.BaseViewModel;
import unnamed.ChatSettingsBinding;
import unnamed.DialogCallbacks;
import unnamed.ErrorLogger;
import unnamed.GroupChatViewModel;
import unnamed.GroupMemberView;
import unnamed.GroupMembersViewModel;
import unnamed.PopupDialogFactory;
import unnamed.TextDialogBuilder;
import unnamed.ToastUtil;

public class ChatGroupActivity
        extends BaseActivity
        implements GroupMemberView {
    /**
     * Set in onBindingCreated; until then loadChat returns without doing anything.
     */
    private ChatSettingsBinding binding;

    /**
     * Rebuilt on every loadChat, so profile opening always goes through the presenter of the
     * current conversation.
     */
    private ChatPresenter chatInputBar;
    private ChatFragment chatFragment;
    /**
     * Cleared along with the stored history when the user confirms clearing the chat.
     */
    private GroupChatViewModel chatMessageHandler;
    /**
     * Created lazily in getRequestHandler; its loading and adminOnly flags are set from several
     * async callbacks here.
     */
    private GroupMembersViewModel presenter;

    /**
     * Both dialogs are built on first use, registered with addDialogs and then reused.
     */
    private PopupDialog transferDialog;
    private PopupDialog clearHistoryDialog;

    private String conversationId;
    private String groupName;
    /**
     * Null until observeMembers finds the member flagged as owner; exitGroup does nothing while it
     * is empty.
     */
    private String ownerId;
    /**
     * Replaced on each member fetch and passed to the chooser screens; it stays null until the
     * first fetch finishes.
     */
    private List<FriendEntity> members;

    /**
     * dismissGroup, leaveGroup and transferGroup all report here: true deletes the local
     * conversation and finishes, false only turns the loading flag off so the user can retry.
     */
    private IMCallback<Boolean> leaveOrDismissCallback = (code, data, response) -> {
        if (data) {
            deleteGroupAndExit();
        } else {
            presenter.loading.set(false);
        }
    };

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      String conversationId) {
        // The extra key must match the one read in parseIntent.
        Intent intent = new Intent(context, ChatGroupActivity.class);
        intent.putExtra("conversationId", conversationId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void parseIntent(Intent intent) {
        conversationId = intent.getStringExtra("conversationId");
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        // Re-reading the id and reloading lets a new intent switch this instance to another
        // conversation.
        parseIntent(intent);
        loadChat();
    }

    @Override
    @NonNull
    protected BaseViewModel getRequestHandler() {
        // Built once and returned on every later call, so the whole screen shares one presenter.
        if (presenter == null) {
            presenter = new GroupMembersViewModel(this);
        }

        return presenter;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding viewDataBinding) {
        this.binding = (ChatSettingsBinding) viewDataBinding;

        // loadChat needs both conversationId and binding, and binding only becomes non-null here.
        loadChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this group as the conversation being viewed each time the screen returns to the
        // foreground.
        IM.getInstance().setChattingAccount(conversationId, Conversation.Type.GROUP);
    }

    /**
     * 加载会话
     */
    private void loadChat() {
        if (conversationId == null || binding == null) {
            return;
        }

        // The title is only set when the group is non-empty; otherwise the previous title stays.
        Group group = IM.getInstance().getGroupBlock(conversationId);
        if (!group.isEmpty()) {
            binding.setTitle(group.getName());

            groupName = group.getName();
            // Guarded because the presenter is created lazily and may not exist yet.
            if (presenter != null) {
                presenter.setTitle(groupName);
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // On a repeat load the old fragment is removed and a new one is added in one transaction.
        // The ChatPresenter and message handler are built on every load for the current
        // conversationId.
        if (chatFragment != null) {
            transaction.remove(chatFragment);
        }

        // getFragment reads the field at call time, so after a reload it returns the new fragment,
        // not the one this presenter was built beside.
        chatInputBar = new ChatPresenter(this) {
            @Override
            public ChatFragment getFragment() {
                return chatFragment;
            }
        };

        // For each message, the presenter gets whether the right-hand drawer is open and the
        // message's time.
        chatMessageHandler = new GroupChatViewModel(chatInputBar, conversationId,
                message -> presenter
                        .setUpdateTime(binding.drawerLayout.isDrawerOpen(GravityCompat.END), message.getTime()));
        chatFragment = ChatFragment.newInstance(conversationId, Conversation.Type.GROUP, chatMessageHandler);

        // The add shares a transaction with the removal above, so the old and new fragment are
        // swapped in one commit.
        transaction
                .add(R.id.fl_chat, chatFragment)
                .commit();
    }

    @Override
    public void observeMembers(@NonNull final IMObserver<List<Account>> callback) {
        // Two async steps: the group member list first, then user info for those ids, and only
        // then the callback.
        IM.getInstance().getGroupMemberList(conversationId, (code, groupMembers, response) -> {
            // On a null or empty list the callback is never called.
            if (CommonUtils.isEmptyList(groupMembers)) {
                return;
            }

            List<String> ids = new ArrayList<>();
            for (GroupMember m : groupMembers) {
                // Only the first owner found is kept; later calls do not overwrite a known
                // ownerId.
                if (ownerId == null && m.isGroupOwner()) {
                    ownerId = m.getIMId();
                }

                // Cached first so the lookup in the user-info step below can find each member's
                // group nickname.
                if (!TextUtils.isEmpty(m.getGroupNickname())) {
                    GroupNickHelper.getInstance().put(conversationId, m.getIMId(), m.getGroupNickname());
                }

                ids.add(m.getIMId());
            }

            IM.getInstance().fetchUserInfo(ids, accounts -> {
                // A new list each time, so repeated loads do not pile up duplicates.
                members = new ArrayList<>();

                for (Account account : accounts) {
                    FriendEntity entity = new FriendEntity();
                    entity.setIMId(account.getImId());
                    entity.setAvatar(account.getAvatar());

                    // The cached group nick wins over the account nickname; for example a cached
                    // "Bob-G" becomes the entity's nick and is also copied onto the account, while
                    // an empty result falls back to the plain nickname.
                    String nick = GroupNickHelper.getInstance()
                            .getGroupNickFromCache(conversationId, account.getImId(), account.getNickname());
                    if (TextUtils.isEmpty(nick)) {
                        entity.setNickName(account.getNickname());
                    } else {
                        entity.setNickName(nick);
                        account.setGroupNickname(nick);
                    }

                    entity.setRemarkName(account.getAlias());

                    members.add(entity);
                }

                // Records when the member list was last loaded.
                presenter.setLoadedTime(System.currentTimeMillis());

                // Own display name: the global nickname plus any cached group nick for this user
                // in this group.
                presenter.setDisplayName(App.nickName,
                        GroupNickHelper.getInstance().getGroupNickFromCache(conversationId, App.imId, App.nickName));

                // The callback receives the Account list, with group nicknames applied, not the
                // FriendEntity list.
                callback.onEvent(accounts);
            });
        });
    }

    @Override
    public void exitGroup() {
        Group group = IM.getInstance().getGroupBlock(conversationId);
        // No action for a null or empty group or one that isMyTeam rejects.
        if (group == null || group.isEmpty() || !group.isMyTeam()) {
            return;
        }

        // The owner is only known after observeMembers has run; until then exiting does nothing.
        if (CommonUtils.isEmptyString(ownerId)) {
            return;
        }

        // The owner may only dismiss a group when alone in it; with other members present the
        // owner must transfer ownership first, and that result continues in onActivityResult
        // request 1.
        if (ownerId.equals(App.imId)) {
            // 群主
            if (group.getMemberCount() == 1) {
                // 只有一个人，解散群
                presenter.loading.set(true);
                // Loading stays on until the shared callback either clears it on failure or
                // finishes the activity on success.
                IM.getInstance().dismissGroup(conversationId, leaveOrDismissCallback);
            } else {
                // 提示转移群主权限
                if (transferDialog == null) {
                    transferDialog = PopupDialogFactory.createTextPopup(this,
                            new TextDialogBuilder(this)
                                    .setTitle(getString(R.string.dialog_title_tip))
                                    .setSubtitle(getString(R.string.tip_transfer_group_confirm))
                                    .setCancelText(getString(R.string.cancel))
                                    .setConfirmText(getString(R.string.sure))
                                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // The dialog is closed before the chooser starts so it
                                            // is not left showing on return.
                                            transferDialog.dismiss();

                                            openTransferOwnerChooser();
                                        }

                                        @Override
                                        public void onCancel() {
                                            transferDialog.dismiss();
                                        }
                                    }));
                    addDialogs(transferDialog);
                }

                // Avoids calling show again on a dialog that is already visible.
                if (!transferDialog.isShowing()) {
                    transferDialog.show();
                }
            }
        } else {
            // 非群主，退出群
            presenter.loading.set(true);
            // A non-owner simply leaves, and the outcome goes to the same callback as dismissing.
            IM.getInstance().leaveGroup(conversationId, leaveOrDismissCallback);
        }
    }

    @Override
    public void openMemberProfile(@NonNull String imId) {
        chatInputBar.openFriendDetail(imId, false);
    }

    @Override
    public void openGroupInfo() {
        // Opens the info drawer and asks the presenter to reload only if its data is stale.
        binding.drawerLayout.openDrawer(GravityCompat.END);
        presenter.reloadIfStale();
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getOwnerImId() {
        return ownerId;
    }

    @Override
    public boolean isAdmin() {
        // Reports the group's no-distribute flag as the admin state.
        Group group = IM.getInstance().getGroupBlock(conversationId);
        return group.isNoDistribute();
    }

    @Override
    public void setMuteEnabled(boolean enable) {
        // On success adminOnly takes the requested value; on failure it is set back to the
        // opposite so the toggle reverts, and a tip is shown.
        IM.getInstance().setNoDistribute(conversationId, enable, (code, data, response) -> {
            if (data) {
                presenter.adminOnly.set(enable);
            } else {
                presenter.adminOnly.set(!enable);
                ToastUtil.show(this, R.string.tip_set_distribute_failed);
            }
        });
    }

    @Override
    public void addMember() {
        // Chooser mode 2 with request 101; a successful result reloads the presenter.
        startActivityForResult(ChatChooseMemberActivity.createIntentForGroup(this, 2, conversationId, members), 101);
    }

    @Override
    public void removeMember() {
        // Chooser mode 3 with request 102, handled the same way as adding.
        startActivityForResult(ChatChooseMemberActivity.createIntentForGroup(this, 3, conversationId, members), 102);
    }

    @Override
    public void editAnnouncement() {
        // Opens the group-name editor prefilled with the current name; the result comes back under
        // request 103.
        startActivityForResult(EditGroupNameActivity.createIntent(this, conversationId, groupName), 103);
    }

    @Override
    public void setGroupName(String nick) {
        // Opens the group-nickname editor prefilled with the given nick; the result comes back
        // under request 104.
        startActivityForResult(EditGroupNickActivity.createIntent(this, conversationId, nick), 104);
    }

    @Override
    public void dismiss() {
        // Asks for confirmation before clearing the chat history; the dialog is built once and
        // reused.
        if (clearHistoryDialog == null) {
            clearHistoryDialog = PopupDialogFactory.createTextPopup(this,
                    new TextDialogBuilder(this)
                            .setTitle(getString(R.string.dialog_title_tip))
                            .setSubtitle(getString(R.string.dialog_tip_clear_history))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmText(getString(R.string.sure))
                            .setButtonListener(new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Clearing the stored history first and then the handler's
                                    // messages keeps the visible list in step with storage.
                                    IM.getInstance().clearChattingHistory(conversationId, Conversation.Type.GROUP);

                                    chatMessageHandler.clearMessages();

                                    clearHistoryDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    clearHistoryDialog.dismiss();
                                }
                            }));
            addDialogs(clearHistoryDialog);
        }
        clearHistoryDialog.show();
    }

    /**
     * Waits half a second, clears the messages, deletes the conversation and closes; an
     * interrupted wait is only logged and the cleanup still runs.
     */
    private void deleteGroupAndExit() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }

        IM.getInstance().clearConversationHistoryMessage(conversationId, Conversation.Type.GROUP);
        IM.getInstance().deleteConversationAndNotify(conversationId, Conversation.Type.GROUP);

        finish();
    }

    private void openTransferOwnerChooser() {
        // Chooser mode 4 with request 1; the chosen member comes back under transfer_member_im_id.
        startActivityForResult(ChatChooseMemberActivity.createIntentForGroup(this, 4, conversationId, members), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored for every request code.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case 1:
                if (data != null) {
                    String memberId = data.getStringExtra("transfer_member_im_id");
                    if (memberId != null) {
                        presenter.loading.set(true);
                        // Ownership is transferred with the flag set to true, and the shared
                        // callback deletes the conversation and finishes on success.
                        IM.getInstance().transferGroup(conversationId, memberId, true, leaveOrDismissCallback);
                    }
                }
                break;
            case 101:
            case 102:
                // Adding or removing members triggers a full presenter reload.
                presenter.init();
                break;
            case 103:
                // The name comes from the key that EditGroupNameActivity puts in its result.
                groupName = data.getStringExtra("key_result_name");
                presenter.setTitle(groupName);
                break;
            case 104:
                // The same result key is used by EditGroupNickActivity for the new nickname.
                String nick = data.getStringExtra("key_result_name");
                presenter.setDisplayName(App.nickName, nick);
                break;
            default:
                break;
        }
    }
}
