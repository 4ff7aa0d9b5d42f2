/*
 * Forwards one stored message, named by the launch intent's message id, to conversations the user
 * picks. ForwardViewModel works against this activity for recent conversations, account and group
 * lookups, and the final forward call. Choosing a new group instead launches the member chooser in
 * create-and-return mode, then forwards to the returned group id. The result tells the caller
 * whether the message also went back into its own conversation.
 */
package com.alretix.vein.ui.chat.multiple.forward;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Group;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.Message;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.ui.chat.groupchooser.ChatChooseMemberActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.ForwardDestinationView;
import unnamed.ForwardViewModel;
import unnamed.ToastUtil;

/**
 * 消息转发
 */
public class ChatForwardActivity extends BaseActivity implements ForwardDestinationView {
    private ForwardViewModel presenter;

    public static Intent createIntent(Context context, String messageId) {
        Intent intent = new Intent(context, ChatForwardActivity.class);
        intent.putExtra("key_message_id", messageId);
        return intent;
    }

    @NonNull
    @Override
    protected BaseViewModel getRequestHandler() {
        if (presenter == null) {
            presenter = new ForwardViewModel(this);
        }
        return presenter;
    }

    @Override
    public List<Conversation> getConversations() {
        return IM.getInstance().loadRecentConversationsBlock();
    }

    @Override
    public void chooseNewGroup() {
        // Mode 5 makes the chooser return key_new_group_id, and request code 100 is what
        // onActivityResult matches.
        startActivityForResult(ChatChooseMemberActivity.createIntent(this, 5), 100);
    }

    @Override
    public void forward(ArrayList<ForwardDestinationInfo> destinations) {
        // With no destinations or no stored message, nothing is sent and no result is set, so the
        // caller sees the default cancelled result; the activity finishes in every case.
        if (!CommonUtils.isEmptyList(destinations)) {
            Intent intent = getIntent();
            String messageId = intent.getStringExtra("key_message_id");
            Message message = IM.getInstance().getMessageBlock(messageId);
            boolean forwardToCurrent = false;
            if (message != null) {
                String currentId = message.getConversationId();
                for (ForwardDestinationInfo destination : destinations) {
                    IM.getInstance().sendForwardMessage(message, destination.getConversationId(), destination.getConversationType());
                    // The flag turns true once any destination is the message's own conversation:
                    // a message from conversation A sent to B and A reports true.
                    if (!forwardToCurrent && currentId.equals(destination.getConversationId())) {
                        forwardToCurrent = true;
                    }
                }
                ToastUtil.show(this, R.string.tip_forwarded);
                // The extra is added to the launch intent itself, which is then returned as the
                // result data.
                intent.putExtra("key_forward_to_current", forwardToCurrent);
                setResult(RESULT_OK, intent);
            }
        }

        finish();
    }

    @Override
    public Account getAccount(String imId) {
        return IM.getInstance().getUserInfo(imId);
    }

    @Override
    public Group getGroup(String imId) {
        return IM.getInstance().getGroupBlock(imId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only on RESULT_OK, because the chooser attaches the new group id only then.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 100:
                String addedGroupId = data.getStringExtra("key_new_group_id");
                ArrayList<ForwardDestinationInfo> hack = new ArrayList<>();
                hack.add(new ForwardDestinationInfo(addedGroupId, Conversation.Type.GROUP));
                forward(hack);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_forward;
    }
}
