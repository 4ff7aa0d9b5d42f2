/*
 * Hosts a one-to-one chat. Its intent factories carry the conversation id, a referral flag and an
 * optional draft. Once both the id and the data binding exist, the loader sets the title from the
 * IM account and swaps in a fresh ChatFragment. The loader runs from onBindingCreated and again on
 * each new intent, so whichever of the two arrives last triggers it. onResume marks this
 * conversation as the open one, and a popup built on first use links to the friend's pages.
 */
package com.alretix.vein.ui.chat.p2p;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.chat.ChatFragment;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.friend.friendlist.PlatformFriendActivity;

import unnamed.BaseViewModel;
import unnamed.ChatDetailBinding;
import unnamed.DismissViewModel;
import unnamed.DismissableView;
import unnamed.ItemList;
import unnamed.OptionDialogBuilder;
import unnamed.PopupDialogFactory;
import unnamed.ToastUtil;

public class ChatP2PActivity extends BaseActivity implements DismissableView {
    private final DismissViewModel presenter = new DismissViewModel(this);
    private String conversationId;
    private ChatFragment chatFragment;
    private ChatDetailBinding binding;
    private PopupDialog moreDialog;

    /**
     * The other three overloads delegate here, filling in false for referral and null for
     * draftText when those are left out.
     */
    public static Intent createIntent(@NonNull Context context, String conversationId, boolean referral, String draftText) {
        Intent intent = new Intent(context, ChatP2PActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("skipFromReferral", referral);
        intent.putExtra("skipWithContent", draftText);
        return intent;
    }

    public static Intent createIntent(@NonNull Context context, String conversationId, boolean referral) {
        return createIntent(context, conversationId, referral, null);
    }

    public static Intent createIntent(@NonNull Context context, String conversationId, String draftText) {
        return createIntent(context, conversationId, false, draftText);
    }

    public static Intent createIntent(@NonNull Context context, String conversationId) {
        return createIntent(context, conversationId, false, null);
    }

    @Override
    protected void parseIntent(Intent intent) {
        conversationId = intent.getStringExtra("conversationId");
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        // Re-reading the id before reloading lets a reused activity switch to the conversation in
        // the new intent.
        parseIntent(intent);
        getMaxLength();
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_p2p;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        this.binding = (ChatDetailBinding) binding;
        getMaxLength();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the IM layer is told again that this P2P conversation is open
        // whenever the activity returns to the foreground.
        IM.getInstance().setChattingAccount(conversationId, Conversation.Type.P2P);
    }

    private void getMaxLength() {
        // Returns early until both parseIntent and onBindingCreated have run, whichever of them
        // comes second.
        if (conversationId == null || binding == null) return;
        Account account = IM.getInstance().getUserInfo(conversationId);
        binding.setTitle(account.getName());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is removed and the new one added in one transaction, so R.id.fl_chat
        // holds only the fragment made for the current id.
        if (chatFragment != null) {
            ft.remove(chatFragment);
        }
        chatFragment = ChatFragment.newInstance(conversationId, Conversation.Type.P2P, null);
        String draftText = getIntent().getStringExtra("skipWithContent");
        // A null or empty draft leaves the new fragment's input untouched.
        if (!TextUtils.isEmpty(draftText)) {
            chatFragment.setDraftText(draftText);
        }
        ft.add(R.id.fl_chat, chatFragment).commit();
    }

    @Override
    public void showMoreDialog() {
        // The popup is built once and cached, and later calls only show it again. The four
        // listeners are matched to the four option strings by position, so the two lists must stay
        // in the same order.
        if (moreDialog == null) {
            final OptionDialogBuilder builder = new OptionDialogBuilder(this);
            final ItemList options = new ItemArrayList<>();
            options.add(getString(R.string.title_friend_homepage));
            options.add(getString(R.string.tab_friend_info));
            options.add(getString(R.string.title_complaint));
            options.add(getString(R.string.cancel));

            builder.addOption(options).setOptionListeners(
                    () -> {//好友主页
                        // Each action dismisses the cached popup itself. The fields are read when
                        // the action runs, after moreDialog has been assigned below.
                        startActivity(FriendDetailActivity.createIntent(ChatP2PActivity.this, conversationId, true));
                        moreDialog.dismiss();
                    }, () -> {//好友信息
                        startActivity(PlatformFriendActivity.createIntent(ChatP2PActivity.this, null, null, conversationId));
                        moreDialog.dismiss();
                    }, () -> {//投诉
                        ToastUtil.show(ChatP2PActivity.this, getString(R.string.tip_complaint_success));
                        moreDialog.dismiss();
                    }, () -> {
                        moreDialog.dismiss();
                    });
            moreDialog = PopupDialogFactory.createOptionPopup(this, builder);
            addDialogs(moreDialog);
        }
        moreDialog.show();
    }
}
