/*
 * Hosts a group chat used for a referral. The launch intent carries the conversation id and a
 * serializable GroupExtEntity. These are fed into ReferralDetailViewModel, together with the
 * cached Group, before a ChatFragment is attached with a ReferralMessageHandler. Loading waits
 * until both the id and the binding exist, and runs again on each new intent. The ReferralView
 * callbacks let other code look up accounts from the cache or by fetch, pick labels and card
 * backgrounds, open the drawer, and launch the P2P chat or friend detail screens.
 */
package com.alretix.vein.ui.chat.referral;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMObserver;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.ui.chat.ChatFragment;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.ChatPresenter;
import unnamed.ChatSettingsBinding2;
import unnamed.CommonUtils;
import unnamed.ReferralDetailViewModel;
import unnamed.ReferralMessageHandler;
import unnamed.ReferralView;

public class ChatReferralActivity extends BaseActivity implements ReferralView {
    /**
     * Replaced on every loadChat call; the fragment created in that same call receives it.
     */
    private ReferralMessageHandler referralPresenter;
    private final ReferralDetailViewModel presenter = new ReferralDetailViewModel(this);
    private String conversationId;
    private GroupExtEntity groupExt;
    private ChatSettingsBinding2 binding;
    private ChatFragment chatFragment;

    public static Intent createIntent(@NonNull Context context, String conversationId, GroupExtEntity groupExt) {
        Intent intent = new Intent(context, ChatReferralActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("groupExt", groupExt);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        conversationId = intent.getStringExtra("conversationId");
        // A missing extra leaves groupExt null, and that null is still passed to the view model in
        // loadChat.
        groupExt = (GroupExtEntity) intent.getSerializableExtra("groupExt");
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        parseIntent(intent);
        loadChat();
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_referral;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        this.binding = (ChatSettingsBinding2) binding;
        loadChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and registers this conversation with the IM layer as a GROUP chat.
        IM.getInstance().setChattingAccount(conversationId, Conversation.Type.GROUP);
    }

    private void loadChat() {
        if (conversationId == null || binding == null) return;
        Group group = IM.getInstance().getGroupBlock(conversationId);
        // The group ext is always passed on. The cached group is passed only when it is not empty,
        // which avoids handing the view model an empty placeholder.
        presenter.setGroupExt(groupExt);
        if (!group.isEmpty()) {
            presenter.setGroup(group);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment and its message handler are made on every call for the current conversation
        // id. Later calls remove the old fragment and add the new one in one transaction.
        if (chatFragment != null) {
            ft.remove(chatFragment);
        }
        // The anonymous ChatPresenter reads the chatFragment field when getFragment is called, not
        // when it is built. So it returns the fragment assigned on the next line, even though that
        // fragment is created after the handler.
        referralPresenter = new ReferralMessageHandler(new ChatPresenter(ChatReferralActivity.this) {
            @Override
            public ChatFragment getFragment() {
                return chatFragment;
            }
        }, this, conversationId, Conversation.Type.GROUP);
        chatFragment = ChatFragment.newInstance(conversationId, Conversation.Type.GROUP, referralPresenter);
        ft.add(R.id.fl_chat, chatFragment).commit();
    }

    @Override
    public void setReferralStatus(int status) {
        presenter.updateStatus(status);
    }

    @Override
    public Account getAccount(String account) {
        return IM.getInstance().getUserInfo(account);
    }

    @Override
    public void fetchAccount(String account, @NonNull IMObserver<Account> observer) {
        // Answers synchronously when the IM cache has the account. Otherwise it fetches a
        // one-element list and passes on the first result. An empty result means the observer is
        // never called.
        Account cached = IM.getInstance().getUserInfo(account);
        if (!cached.isEmpty()) {
            observer.onEvent(cached);
        } else {
            List<String> list = new ArrayList<>();
            list.add(account);
            IM.getInstance().fetchUserInfo(list, accounts -> {
                if (!CommonUtils.isEmptyList(accounts)) {
                    observer.onEvent(accounts.get(0));
                }
            });
        }
    }

    @Override
    public String getReferralTitle(boolean agency) {
        return agency ? getString(R.string.referral_member_type_broker) : getString(R.string.referral_member_type_demander);
    }

    @Override
    public void openDrawer() {
        // Does nothing until onBindingCreated has stored the binding.
        if (binding != null) {
            binding.drawer.openDrawer(Gravity.END);
        }
    }

    @Override
    public int getStatusCount(int status, int viewPosition) {
        // Returns a drawable id. For status 0, position 1 gets bg_card and any other position gets
        // bg_card_top. Otherwise the position equal to status+1 gets bg_card_bottom and the rest
        // get bg_card_center. For example, status 3 at position 4 gives bottom, and at position 2
        // gives center.
        return status == 0 ? viewPosition == 1 ? R.drawable.bg_card : R.drawable.bg_card_top : status == viewPosition - 1 ? R.drawable.bg_card_bottom : R.drawable.bg_card_center;
    }

    @Override
    public void showReferralDialog(String account) {
        // Opens the P2P chat with the referral flag set to true.
        startActivity(ChatP2PActivity.createIntent(this, account, true));
    }

    @Override
    public void showCancelDialog(String account) {
        // Opens friend detail with its boolean argument set to false.
        startActivity(FriendDetailActivity.createIntent(this, account, false));
    }
}
