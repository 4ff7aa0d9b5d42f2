/*
 * Shows the friends shared with one contact, identified by phone and IM id. CommonFriendsViewModel
 * does the work. It calls back through GroupChatView to read or fetch groups, label a referral
 * status, and open the chat, referral-chat or friend detail screens.
 */
package com.alretix.vein.ui.detail;

import android.content.Context;
import android.content.Intent;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.IMCallback;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.chat.referral.ChatReferralActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;

import unnamed.CommonFriendsViewModel;
import unnamed.GroupChatView;

public class CommonFriendsActivity extends BaseActivity implements GroupChatView {
    private CommonFriendsViewModel presenter;

    public static Intent createIntent(Context context, String phone, String imId) {
        Intent intent = new Intent(context, CommonFriendsActivity.class);
        intent.putExtra("friendImId", imId);
        intent.putExtra("friendPhone", phone);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_friends;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // Built on the first call and reused afterwards. Both ids are read from the launch intent,
        // and a missing extra arrives as null.
        if (presenter == null) {
            Intent intent = getIntent();
            String phone = intent.getStringExtra("friendPhone");
            String friendImId = intent.getStringExtra("friendImId");
            presenter = new CommonFriendsViewModel(this, phone, friendImId);
        }
        return presenter;
    }

    @Override
    public String getReferralStatus(int status) {
        // Only status 3 gets the in-progress label; every other value shows the look-for-referral
        // text.
        return status == 3 ? getString(R.string.referral_ing) : getString(R.string.look_for_referral);
    }

    @Override
    public Group getGroup(String groupId) {
        // Reads only the IM cache. fetchGroup2 asks the IM layer instead and answers through the
        // callback.
        return IM.getInstance().getGroupBlock(groupId);
    }

    @Override
    public void fetchGroup2(String groupId, IMCallback<Group> callback) {
        IM.getInstance().fetchGroup(groupId, callback);
    }

    @Override
    public void showGroupChat(String conversationId) {
        // Uses the two-argument factory, so the P2P chat opens with referral false and no draft.
        startActivity(ChatP2PActivity.createIntent(this, conversationId));
    }

    @Override
    public void updateGroupExt(String conversationId, GroupExtEntity groupExt) {
        // The group ext is not stored here; it travels in the intent to the referral chat screen,
        // which reads it in parseIntent.
        startActivity(ChatReferralActivity.createIntent(this, conversationId, groupExt));
    }

    @Override
    public void startChat(String friendId, String friendPhone, String friendImId) {
        startActivity(FriendDetailActivity.createIntent(this, friendId, friendPhone, friendImId));
    }
}
